/*
 * Binds the child views of a comment item to the fields of a CommentItemLayout and later clears
 * them. The constructor looks up each view in source by id and assigns it to the target. unbind
 * nulls those same fields and drops the target, so it can run only once after construction.
 */
package com.lanlarex.learning.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.like.LikeButton;
import com.lanlarex.learning.R;

public class CommentItemLayout_ViewBinding<T extends CommentItemLayout> implements Unbinder {
  protected T target;

  @UiThread
  public CommentItemLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is not of the requested
    // class; the quoted field name only labels that error.
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mFloorTv = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'mFloorTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mContentIv'", ImageView.class);
    target.mQuoteLayout = Utils.findRequiredViewAsType(source, R.id.vw_comment_quote, "field 'mQuoteLayout'", CommentQuoteLayout.class);
    target.mLikeTv = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mLikeTv'", TextView.class);
    target.mLikeButton = Utils.findRequiredViewAsType(source, R.id.button_like, "field 'mLikeButton'", LikeButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mFloorTv = null;
    target.mTimeTv = null;
    target.mContentTv = null;
    target.mContentIv = null;
    target.mQuoteLayout = null;
    target.mLikeTv = null;
    target.mLikeButton = null;

    this.target = null;
  }
}
