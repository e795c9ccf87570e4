/*
 * The constructor stores the target and fills its view fields from source, and unbind later nulls
 * them. Each id lookup throws if the view is missing or has another type.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.syriro.core.ui.widget.SwipeRefreshLayout;

/**
 * Binds the three view fields of AbsMineActivity from source. Every id is required.
 */
public class AbsMineActivity_ViewBinding<T extends AbsMineActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AbsMineActivity_ViewBinding(T target, View source) {
    this.target = target;

    // mSubTitle comes from the tv_subtitle id, so the layout must contain a TextView under that
    // id.
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'mSubTitle'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all three fields lets the views be garbage collected while the activity object lives
    // on.
    target.mSubTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
