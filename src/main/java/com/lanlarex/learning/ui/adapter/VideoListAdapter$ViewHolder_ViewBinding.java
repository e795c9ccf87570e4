/*
 * Binds a VideoListAdapter row holder's four view fields (cover, title, subtitle, comment count)
 * by id from the row view, and clears them again on unbind.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class VideoListAdapter$ViewHolder_ViewBinding<T extends VideoListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class; the quoted text names the field in that error.
    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mSubtitleTv = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubtitleTv'", TextView.class);
    target.mCommentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCoverIv = null;
    target.mTitleTv = null;
    target.mSubtitleTv = null;
    target.mCommentCountTv = null;

    this.target = null;
  }
}
