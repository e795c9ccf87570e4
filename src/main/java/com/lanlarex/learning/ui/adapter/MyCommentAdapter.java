/*
 * Binds comments to rows that show the commenter's avatar, name, relative time and text, an
 * optional photo, and a block for the post given by the comment's arc fields. onCreateViewHolder
 * inflates the row, and ButterKnife fills its fields. onBindViewHolder reads each MyComment from
 * mData, together with its User and Photo. Only the post block gets a click handler, which opens
 * that post's detail screen by its id.
 */
package com.lanlarex.learning.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.MyComment;
import com.lanlarex.learning.bean.Photo;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.ui.PostDetailActivity;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.fennotix.loader.TinyImageLoader;

public class MyCommentAdapter extends RecyclerDataAdapter<MyComment, MyCommentAdapter.ViewHolder> {
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyComment comment = mData.get(position);

        final User user = comment.getUser();
        // The avatar is requested as a 50dp square in pixels, e.g. 150 x 150 at density 3.
        int size = (int) DensityUtil.dp2px(50f);
        TinyImageLoader.create(user.getHeadimg())
                .resize(size, size)
                .mode(TinyImageLoader.MODE_CIRCLE)
                .placeholder(R.drawable.icon_user_avatar_default_92)
                .into(holder.mAvatarIv);
        holder.mNameTv.setText(user.getUsername());
        // The long literal keeps the multiplication from overflowing int.
        holder.mTimeTv.setText(TimeUtil.formatFriendlyTime(comment.getPosttime() * 1000L));
        holder.mContentTv.setText(comment.getContent());

        Photo photo = comment.getPhoto();
        // A missing photo, or one with an empty URL, hides the view, so a recycled row does not
        // keep an earlier comment's photo.
        if (photo == null || TextUtils.isEmpty(photo.getUrl())) {
            holder.mPhotoIv.setVisibility(View.GONE);
        } else {
            holder.mPhotoIv.setVisibility(View.VISIBLE);
            int imageSize = (int) DensityUtil.dp2px(100f);
            TinyImageLoader.create(photo.getUrl())
                    .resize(imageSize, imageSize)
                    .mode(TinyImageLoader.MODE_PLAIN)
                    .placeholder(new ColorDrawable(0xFFE0DEDC))
                    .into(holder.mPhotoIv);
        }

        holder.mTitleTv.setText(comment.getArc_title());
        String arcContent = comment.getArc_summary();
        // The text is set even when the view is hidden, so a recycled row's old summary is always
        // replaced.
        holder.mPostSubjectTv.setVisibility(!TextUtils.isEmpty(arcContent) ? View.VISIBLE : View.GONE);
        holder.mPostSubjectTv.setText(arcContent);

        // comment is final and captured on each bind, so a recycled block opens the post for the
        // row it now shows.
        holder.mPostView.setOnClickListener(v -> PostDetailActivity.launch(v.getContext(), comment.getArc_id()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vw_my_comment_item, viewGroup, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mAvatarIv;
        @BindView(R.id.tv_name)
        TextView mNameTv;
        @BindView(R.id.tv_time)
        TextView mTimeTv;
        @BindView(R.id.tv_content)
        TextView mContentTv;

        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_post_content)
        TextView mPostSubjectTv;
        @BindView(R.id.iv_photo)
        ImageView mPhotoIv;

        @BindView(R.id.vw_post)
        View mPostView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
