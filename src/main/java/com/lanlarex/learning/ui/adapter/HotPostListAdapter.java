/*
 * Shows Post items as cards with the author's circular avatar, name, formatted post time, a row of
 * tag labels, the title, read and comment counts, and a cover image. Each bind fills every view of
 * the recycled holder again, rebuilding the tag row from scratch. It also sets two tap targets:
 * the card opens PostDetailActivity with the post id, and the avatar opens UserProfileActivity
 * with the author id. The cover size is worked out once per adapter from the screen width.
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
import com.lanlarex.learning.bean.PostCover;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.ui.PostDetailActivity;
import com.lanlarex.learning.ui.UserProfileActivity;
import com.lanlarex.learning.ui.widget.DynamicHeightImageView;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.TimeUtil;
import com.syriro.core.util.ValidateUtil;
import com.syriro.core.dialog.ResourceUtils;
import com.fennotix.loader.TinyImageLoader;

import java.util.List;

public class HotPostListAdapter extends RecyclerDataAdapter<Post, HotPostListAdapter.ViewHolder> {

  /**
   * The cover width is the screen width less 50dp; for example, a 1080px screen at 3x density
   * gives 1080 - 150 = 930px.
   */
  private int mCoverWidth =
      (int) (ResourceUtils.getScreenWidth() - DensityUtil.dp2px(50.0F));
  /**
   * Half the width, so a width of 930px gives a height of 465px; it is used as the resize target
   * for loading the cover.
   */
  private int mCoverHeight = mCoverWidth / 2;

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Post data = this.mData.get(position);

    User user = data.getUser();
    // The avatar is loaded at 40dp square, which is 120px at 3x density.
    int avatarSize = (int) DensityUtil.dp2px(40.0F);
    TinyImageLoader.create(user.getHeadimg())
        .resize(avatarSize, avatarSize)
        .mode(TinyImageLoader.MODE_CIRCLE)
        .placeholder(R.drawable.icon_user_avatar_default_92)
        .into(holder.mAvatarIv);

    holder.mNameTv.setText(user.getUsername());
    // posttime is multiplied by 1000L, which treats it as seconds and turns it into milliseconds;
    // the long literal keeps the product from overflowing an int, for example 1500000000 s becomes
    // 1500000000000 ms.
    holder.mTimeTv.setText(TimeUtil.formatDateTime(data.getPosttime() * 1000L));

    List<Tag> tags = data.getColumn();
    // A null or empty tag list hides the whole tag row with GONE, so it takes no space.
    if (ValidateUtil.isNotEmpty(tags)) {
      holder.mTagLayout.setVisibility(View.VISIBLE);
      Context context = holder.itemView.getContext();
      int color = context.getResources().getColor(R.color.themes_main);
      Drawable drawable = context.getResources().getDrawable(R.drawable.icon_tag);
      int padding = (int) DensityUtil.dp2px(3.0F);
      int margin = (int) DensityUtil.dp2px(10.0F);
      // Clearing first stops a recycled holder from keeping the tag labels of the post it showed
      // before.
      holder.mTagLayout.removeAllViews();
      for (Tag tag : tags) {
        TextView textView = new TextView(context);
        textView.setTextSize(11);
        textView.setTextColor(color);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        textView.setCompoundDrawablePadding(padding);
        textView.setText(tag.getName());

        // Each tag wraps its own text, and a right margin of 10dp separates it from the next tag.
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = margin;
        textView.setLayoutParams(params);
        holder.mTagLayout.addView(textView);
      }
    } else {
      holder.mTagLayout.setVisibility(View.GONE);
    }

    String title = data.getTitle();
    holder.mTitleTv.setText(title);

    holder.mViewCountTv.setText(data.getCount_read());
    holder.mCommentCountTv.setText(data.getCount_comment());

    PostCover cover = data.getCover();
    // coverUrl stays null when the post has no cover or its image list is empty; otherwise only
    // the first image is used.
    String coverUrl = null;
    if (cover != null) {
      List<String> coverUrls = cover.getImage();
      if (ValidateUtil.isNotEmpty(coverUrls)) {
        coverUrl = coverUrls.get(0);
      }
    }
    holder.mCoverIv.setHeightRatio(0.6d);
    TinyImageLoader.create(coverUrl)
        .resize(mCoverWidth, mCoverHeight)
        .mode(TinyImageLoader.MODE_PLAIN)
        .placeholder(new ColorDrawable(0xFFE0DEDC))
        .into(holder.mCoverIv);

    // Both listeners are set again on every bind, so a recycled card opens its current post and
    // author, not those it showed before.
    holder.itemView.setOnClickListener(v -> PostDetailActivity.launch(v.getContext(), data.getId()));

    holder.mAvatarIv.setOnClickListener(v -> UserProfileActivity.launch(v.getContext(), user.getId()));
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false; the RecyclerView adds the inflated card itself.
    return new ViewHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.vw_hot_post_list_item,
            parent, false));
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_avatar)
    ImageView mAvatarIv;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_time)
    TextView mTimeTv;
    @BindView(R.id.tag_layout)
    LinearLayout mTagLayout;
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.iv_cover)
    DynamicHeightImageView mCoverIv;
    @BindView(R.id.tv_view_count)
    TextView mViewCountTv;
    @BindView(R.id.tv_comment_count)
    TextView mCommentCountTv;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
