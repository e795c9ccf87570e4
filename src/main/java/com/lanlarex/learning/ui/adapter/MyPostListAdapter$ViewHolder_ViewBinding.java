/*
 * Looks up each view of a post list row by id and stores it in the matching field of a
 * MyPostListAdapter.ViewHolder, then clears those fields again in unbind. The constructor fills
 * every field before the holder is used. A single unbind undoes all of this and leaves target
 * null.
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

public class MyPostListAdapter$ViewHolder_ViewBinding<T extends MyPostListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyPostListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view is not of the given class, so a row layout lacking any of these seven ids cannot be
    // bound.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayout'", LinearLayout.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mCommentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountTv'", TextView.class);
    target.mViewCountTv = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'mViewCountTv'", TextView.class);
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
    target.mEssenceIv = Utils.findRequiredViewAsType(source, R.id.iv_essence, "field 'mEssenceIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mTagLayout = null;
    target.mTimeTv = null;
    target.mCommentCountTv = null;
    target.mViewCountTv = null;
    target.mCoverIv = null;
    target.mEssenceIv = null;

    // Dropping the target reference last marks this binding as spent for the check above.
    this.target = null;
  }
}
