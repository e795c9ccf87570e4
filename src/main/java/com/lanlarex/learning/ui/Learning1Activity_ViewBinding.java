/*
 * Binds the activity's list field from the inflated source view at construction; unbind clears it
 * and releases the activity reference.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

/**
 * Binds Learning1Activity's mRecyclerView (id recycler_view). The lookup throws at bind time if the
 * layout lacks it.
 */
public class Learning1Activity_ViewBinding<T extends Learning1Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Learning1Activity_ViewBinding(T target, View source) {
    this.target = target;

    // The search runs within source, so the list must sit inside that view's hierarchy.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind may run once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
