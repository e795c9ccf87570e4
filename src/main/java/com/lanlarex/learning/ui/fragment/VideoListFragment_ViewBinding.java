/*
 * Connects a VideoListFragment to its inflated view. The constructor writes the found list into
 * the fragment's field. unbind nulls that field and the stored target so no view is kept after
 * teardown, and a repeated unbind throws.
 */
package com.lanlarex.learning.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

/**
 * Binds VideoListFragment's mRecyclerView (id recycler_view). The lookup throws at bind time if the
 * layout lacks it.
 */
public class VideoListFragment_ViewBinding<T extends VideoListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    // From here the null check above rejects further unbind calls.
    this.target = null;
  }
}
