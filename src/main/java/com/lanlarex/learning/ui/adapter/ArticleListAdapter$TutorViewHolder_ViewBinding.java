/*
 * Looks up the cover, title and summary views of a tutor row by id and assigns them to a
 * TutorViewHolder. The lookups throw when a view is absent or mistyped. unbind() releases them.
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

public class ArticleListAdapter$TutorViewHolder_ViewBinding<T extends ArticleListAdapter.TutorViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleListAdapter$TutorViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mSummaryTv = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mSummaryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCoverIv = null;
    target.mTitleTv = null;
    target.mSummaryTv = null;

    this.target = null;
  }
}
