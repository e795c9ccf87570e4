/*
 * Looks up the eight views of a HotPostListAdapter.ViewHolder by id in the post item view, assigns
 * them to its fields, and nulls all of them in unbind. Each lookup needs the view to exist and to
 * have the expected class, so a layout that drops or retypes one of these ids fails as soon as the
 * holder is created. unbind can run once: it clears target, and a second call throws
 * IllegalStateException.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.widget.DynamicHeightImageView;

public class HotPostListAdapter$ViewHolder_ViewBinding<T extends HotPostListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HotPostListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    // The cover must be a DynamicHeightImageView, the type on which HotPostListAdapter calls
    // setHeightRatio.
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", DynamicHeightImageView.class);
    target.mViewCountTv = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'mViewCountTv'", TextView.class);
    target.mCommentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountTv'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mTitleTv = null;
    target.mCoverIv = null;
    target.mViewCountTv = null;
    target.mCommentCountTv = null;
    target.mTagLayout = null;

    // Dropping the target reference marks this binding as spent for the null check at the top of
    // unbind.
    this.target = null;
  }
}
