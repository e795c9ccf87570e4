/*
 * Binds the six text views common to every recommended-post row and releases them again. The
 * constructor looks each view up by id in the row view with Utils.findRequiredViewAsType, which
 * throws if the id is absent or the view has another type, so every row layout must contain all
 * six. unbind nulls those holder fields and then drops the holder, so it can run only once per
 * binding.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class RecommendPostListAdapter$BaseViewHolder_ViewBinding<T extends RecommendPostListAdapter.BaseViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendPostListAdapter$BaseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTagTv'", TextView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mCommentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountTv'", TextView.class);
    target.mReadCountTv = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'mReadCountTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mTagTv = null;
    target.mNameTv = null;
    target.mCommentCountTv = null;
    target.mReadCountTv = null;
    target.mTimeTv = null;

    // With target null, any further unbind call, including one reached through a subclass, throws.
    this.target = null;
  }
}
