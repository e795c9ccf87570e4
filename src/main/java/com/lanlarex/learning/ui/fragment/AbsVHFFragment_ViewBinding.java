package com.lanlarex.learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.syriro.core.ui.widget.SwipeRefreshLayout;

/**
 * Binds the list and the swipe layout of AbsVHFFragment. Each lookup throws if the id is missing or
 * the view has another type.
 */
public class AbsVHFFragment_ViewBinding<T extends AbsVHFFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AbsVHFFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
