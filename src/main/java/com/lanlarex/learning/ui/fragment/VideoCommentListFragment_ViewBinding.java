/*
 * Binds the three view fields of VideoCommentListFragment and its comment button to an inflated
 * layout, and undoes both in unbind. The button view is kept in a field so that unbind can remove
 * the click listener set on it. unbind throws if it is called a second time.
 */
package com.lanlarex.learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.widget.EmptyRecyclerView;
import com.syriro.core.ui.widget.SwipeRefreshLayout;

public class VideoCommentListFragment_ViewBinding<T extends VideoCommentListFragment> implements Unbinder {
  protected T target;

  private View commentView;

  @UiThread
  public VideoCommentListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    // The empty view is looked up without a type check because the field is a plain View.
    target.mEmptyView = Utils.findRequiredView(source, R.id.vw_empty, "field 'mEmptyView'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vw_comment, "method 'onClick'");
    commentView = view;
    // The debouncing listener ignores clicks on debounced views until the main thread runs its
    // reset, then forwards the click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mSwipeRefreshLayout = null;

    commentView.setOnClickListener(null);
    commentView = null;

    this.target = null;
  }
}
