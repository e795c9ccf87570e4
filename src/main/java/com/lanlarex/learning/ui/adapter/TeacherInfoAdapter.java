/*
 * Lists the questions asked to a teacher, with an optional teacher row on top. headerCount is 1
 * only after setTeacher with a non-null teacher, and getItemCount, getItemViewType and
 * onBindViewHolder all shift positions by it. Both row kinds use one ViewHolder and bindTeacher,
 * which fills the avatar, name, title and info1 line. The header row uses the page's teacher, and
 * each question row uses that question's getAskto().
 */
package com.lanlarex.learning.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Question;
import com.lanlarex.learning.bean.Teacher;
import com.lanlarex.learning.ui.QuestionDetailsActivity;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

/**
 * 老师信息: the teacher's profile as the first row once set, then the questions asked to the
 * teacher, shown like QuestionListAdapter's rows.
 */
public class TeacherInfoAdapter extends RecyclerDataAdapter<Question, RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_QUESTION = 1;

    /**
     * The avatar size in pixels (40dp), worked out once per adapter.
     */
    private final int size = (int) DensityUtil.dp2px(40f);
    private Teacher mTeacher;

    public void setTeacher(Teacher teacher) {
        mTeacher = teacher;
    }

    private int headerCount() {
        // 1 when a teacher is set, 0 otherwise; every position offset in this class comes from
        // here.
        return mTeacher == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: 6 questions and a teacher give 7 rows; without a teacher, 6.
        return super.getItemCount() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_QUESTION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.vw_teacher_info_header : R.layout.vw_question_list_item;
        // Both row kinds share one holder class; views that a layout lacks come back null from
        // findViewById.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (position < headerCount()) {
            bindTeacher(viewHolder, mTeacher);
            // The teacher's body is shown as HTML, and a null body becomes "".
            viewHolder.mProfileTv.setText(Html.fromHtml(mTeacher.getBody() == null ? "" : mTeacher.getBody()));
            return;
        }
        // With a teacher, position 1 binds mData.get(0); without one, position 0 does.
        final Question question = mData.get(position - headerCount());
        bindTeacher(viewHolder, question.getAskto());
        viewHolder.mTitleTv.setText(question.getQuestion());
        viewHolder.mViewCountTv.setText(question.getCount_read());
        // Tapping a question opens its detail screen by id.
        viewHolder.itemView.setOnClickListener(v -> QuestionDetailsActivity.launch(v.getContext(), question.getId()));
    }

    private void bindTeacher(ViewHolder holder, Teacher teacher) {
        // A null teacher leaves the row's avatar, name and title views as they were.
        if (teacher == null) {
            return;
        }
        holder.mNameTv.setText(teacher.getName());
        holder.mPostTv.setText(teacher.getTitle());
        holder.mUniversityTv.setText(teacher.getInfo1());
        // The avatar is a circle of size by size pixels, with a flat color while it loads.
        TinyImageLoader.create(teacher.getHeadimg())
                .resize(size, size)
                .mode(TinyImageLoader.MODE_CIRCLE)
                .placeholder(new ColorDrawable(0xFFE0DEDC))
                .into(holder.mAvatarIv);
    }

    /**
     * Holds both row kinds: the header has tv_profile, a question row tv_title and tv_view_count.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mAvatarIv;
        final TextView mNameTv;
        final TextView mPostTv;
        final TextView mUniversityTv;
        final TextView mProfileTv;
        final TextView mTitleTv;
        final TextView mViewCountTv;

        ViewHolder(View view) {
            super(view);
            mAvatarIv = view.findViewById(R.id.iv_avatar);
            mNameTv = view.findViewById(R.id.tv_name);
            mPostTv = view.findViewById(R.id.tv_post);
            mUniversityTv = view.findViewById(R.id.tv_university);
            mProfileTv = view.findViewById(R.id.tv_profile);
            mTitleTv = view.findViewById(R.id.tv_title);
            mViewCountTv = view.findViewById(R.id.tv_view_count);
        }
    }
}
