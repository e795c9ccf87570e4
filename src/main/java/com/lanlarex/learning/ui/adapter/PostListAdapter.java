/*
 * Binds each Post to an inflated vw_post_list_item row: avatar and name, formatted post time, an
 * optional tag strip, title, read and comment counts and a cover image. It also sets click
 * handlers that open the post detail or the author's profile. ButterKnife finds the views once,
 * when each ViewHolder is built. onBindViewHolder then sets every one of them on each bind,
 * because RecyclerView reuses holders across positions. The isHot flag, set through setHot,
 * decides whether tags are drawn.
 */
package com.lanlarex.learning.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.ui.PostDetailActivity;
import com.lanlarex.learning.ui.UserProfileActivity;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.loader.TinyImageLoader;

import java.util.List;

/**
 * 帖子列表适配器
 *
 */
public class PostListAdapter extends RecyclerDataAdapter<Post, PostListAdapter.ViewHolder> {


    /**
     * Defaults to false, so the tag strip stays hidden until setHot(true) is called.
     */
    private boolean isHot;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_post_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Post post = mData.get(position);
        User user = post.getUser();
        // 40 dp in pixels, used as both sides of the circular avatar.
        int avatarSize = (int) DensityUtil.dp2px(40f);
        TinyImageLoader.create(user.getHeadimg())
                .resize(avatarSize, avatarSize)
                .mode(TinyImageLoader.MODE_CIRCLE)
                .placeholder(R.drawable.icon_user_avatar_default_92)
                .into(holder.mAvatarIv);
        holder.mNameTv.setText(user.getUsername());

        // Post time is in seconds; the 1000L literal keeps the product in long, so 1,500,000,000 s
        // becomes 1,500,000,000,000 ms instead of overflowing int.
        holder.mTimeTv.setText(TimeUtil.formatDateTime(post.getPosttime() * 1000L));


        List<Tag> column = post.getColumn();
        // Tags are drawn only when the list has entries and the adapter is in hot mode; otherwise
        // the strip is hidden, so a reused row cannot show another post's tags.
        if (ValidateUtil.isNotEmpty(column)&&isHot) {
            holder.mTagLayout.setVisibility(View.VISIBLE);
            Context context = holder.itemView.getContext();
            int textColor = context.getResources().getColor(R.color.themes_main);
            Drawable shapeDrawable = context.getResources().getDrawable(R.drawable.icon_tag);
            int insetSize = (int) DensityUtil.dp2px(3f);
            int margin = (int) DensityUtil.dp2px(10f);

            // Clearing first stops a reused holder from appending this post's tags after those of
            // the post it showed before.
            holder.mTagLayout.removeAllViews();

            // Each tag becomes an 11sp text view with the tag icon on its left, 3 dp between icon
            // and text and a 10 dp right margin.
            for (Tag tag : column) {
                TextView textView = new TextView(context);
                textView.setTextSize(11);
                textView.setTextColor(textColor);

                textView.setCompoundDrawablesWithIntrinsicBounds(shapeDrawable,null,null,null);
                textView.setCompoundDrawablePadding(insetSize);

                textView.setText(tag.getName());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                params.rightMargin = margin;

                textView.setLayoutParams(params);
                holder.mTagLayout.addView(textView);
            }

        } else {
            holder.mTagLayout.setVisibility(View.GONE);
        }
        String title = post.getTitle();
        holder.mTitleTv.setText(title);

        holder.mViewCountTv.setText(post.getCount_read());

        holder.mCommentCountTv.setText(post.getCount_comment());

        // Only the first cover image is shown; an empty list passes a null URL to the loader.
        List<String> image = post.getCover().getImage();
        String coverUrl = ValidateUtil.isNotEmpty(image) ? image.get(0) : null;
        TinyImageLoader.create(coverUrl)
                .resize((int) DensityUtil.dp2px(150f), (int) DensityUtil.dp2px(100f))
                .mode(TinyImageLoader.MODE_PLAIN)
                .placeholder(new ColorDrawable(0xFFE0DEDC))
                .into(holder.mCoverIv);

        // Listeners are set on every bind and replace the previous ones, so a reused row opens the
        // post and user it now shows.
        holder.itemView.setOnClickListener(v -> PostDetailActivity.launch(v.getContext(), post.getId()));
        holder.mAvatarIv.setOnClickListener((v)->{
            UserProfileActivity.launch(v.getContext(), user.getId());
        });
    }

    /**
     * ButterKnife.bind fills these fields through PostListAdapter$ViewHolder_ViewBinding, which
     * assigns them directly, so they cannot be private.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView mAvatarIv;
        @BindView(R.id.tv_name)
        TextView mNameTv;
        @BindView(R.id.tv_time)
        TextView mTimeTv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.iv_cover)
        ImageView mCoverIv;
        @BindView(R.id.tv_view_count)
        TextView mViewCountTv;
        @BindView(R.id.tv_comment_count)
        TextView mCommentCountTv;
        @BindView(R.id.tag_layout)
        LinearLayout mTagLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their tag state until
     * they are bound again.
     */
    public void setHot(boolean hot) {
        isHot = hot;
    }
}
