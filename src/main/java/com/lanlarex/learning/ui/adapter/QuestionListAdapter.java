/*
 * Binds each Question to a vw_question_list_item row showing the question text, the read count and
 * the asked teacher's name, title, info line and circular avatar. Tapping a row opens that
 * question's detail screen. ButterKnife fills the ViewHolder fields when a holder is created, and
 * every field is set again on each bind because holders are reused.
 */
package com.lanlarex.learning.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Question;
import com.lanlarex.learning.bean.Teacher;
import com.lanlarex.learning.ui.QuestionDetailsActivity;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

/**
 * 提问列表适配器
 *
 */
public class QuestionListAdapter extends RecyclerDataAdapter<Question, QuestionListAdapter.ViewHolder> {
    /**
     * Avatar side in pixels, computed once per adapter instance from 40 dp and used for both width
     * and height.
     */
    private int size = (int) DensityUtil.dp2px(40f);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_question_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Question question = mData.get(position);
        // The teacher the question was asked to supplies every text except the title and the read
        // count.
        Teacher teacher = question.getAskto();

        holder.mTitleTv.setText(question.getQuestion());

        holder.mNameTv.setText(teacher.getName());
        holder.mPostTv.setText(teacher.getTitle());
        holder.mUniversityTv.setText(teacher.getInfo1());
        holder.mViewCountTv.setText(question.getCount_read());

        TinyImageLoader.create(teacher.getHeadimg())
                       .resize(size, size)
                       .mode(TinyImageLoader.MODE_CIRCLE)
                       .placeholder(new ColorDrawable(0xFFE0DEDC))
                       .into(holder.mAvatarIv);

        // Replaced on every bind so a reused row opens the question it now shows, which the lambda
        // captures.
        holder.itemView.setOnClickListener((v)->{
            QuestionDetailsActivity.launch(v.getContext(), question.getId());
        });

    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mAvatarIv;
        @BindView(R.id.tv_university)
        TextView mUniversityTv;
        @BindView(R.id.tv_name)
        TextView mNameTv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_post)
        TextView mPostTv;
        @BindView(R.id.tv_view_count)
        TextView mViewCountTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
