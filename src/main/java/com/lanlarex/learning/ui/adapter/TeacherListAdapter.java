/*
 * Lists teachers as rows with a circular avatar, name, title, info line, answer count and price,
 * and opens a teacher's detail screen on tap. onCreateViewHolder inflates one layout,
 * onBindViewHolder copies the teacher at the position into it, and the cid set through setCid
 * travels with the teacher id when a row is clicked.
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
import com.lanlarex.learning.bean.Teacher;
import com.lanlarex.learning.ui.TeacherInfoActivity;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.fennotix.loader.TinyImageLoader;

public class TeacherListAdapter extends RecyclerDataAdapter<Teacher, TeacherListAdapter.ViewHolder> {

    /**
     * The 40dp avatar size in pixels, computed once when the adapter is created and used for both
     * width and height of the decoded image.
     */
    private int size = (int) DensityUtil.dp2px(40.0F);
    /**
     * Null until setCid is called.
     */
    private String cid;

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        Teacher item = mData.get(i);
        holder.mNameTv.setText(item.getName());
        holder.mPostTv.setText(item.getTitle());
        holder.mUniversityTv.setText(item.getInfo1());
        holder.mQACountTv.setText(item.getCount_answer());
        // The coin value is formatted through the R.string.coin resource rather than shown raw.
        holder.mPriceTv.setText(holder.itemView.getResources().getString(R.string.coin, item.getCoin()));
        TinyImageLoader.create(item.getHeadimg())
                .resize(size, size)
                .transform(TinyImageLoader.MODE_CIRCLE)
                .placeholder(new ColorDrawable(0xFFE0DEDC))
                .into(holder.mAvatarIv);

        holder.itemView.setOnClickListener(v -> {
            // cid is read when the row is clicked, not when it is bound, so a later setCid applies
            // to rows already on screen.
            TeacherInfoActivity.launch(v.getContext(), item.getId(), cid);
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.vw_teacher_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mAvatarIv;
        @BindView(R.id.tv_university)
        TextView mUniversityTv;
        @BindView(R.id.tv_name)
        TextView mNameTv;
        @BindView(R.id.tv_post)
        TextView mPostTv;
        @BindView(R.id.tv_qa_count)
        TextView mQACountTv;
        @BindView(R.id.tv_price)
        TextView mPriceTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
