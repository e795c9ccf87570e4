/*
 * Wires the four views of a note row into a NoteViewHolder's fields by id. Each lookup uses
 * ButterKnife's required lookup, which throws if a view is missing or has the wrong type. unbind()
 * nulls those fields again.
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

public class ArticleListAdapter$NoteViewHolder_ViewBinding<T extends ArticleListAdapter.NoteViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleListAdapter$NoteViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCoverIv = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mCommentCountTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCoverIv = null;
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mCommentCountTv = null;

    this.target = null;
  }
}
