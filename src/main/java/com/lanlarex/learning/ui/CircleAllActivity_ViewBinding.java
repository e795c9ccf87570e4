/*
 * Binds CircleAllActivity's two list views from the layout and clears them again on unbind.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class CircleAllActivity_ViewBinding<T extends CircleAllActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CircleAllActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing either id fails at bind time with the quoted
    // field name.
    target.mMasterRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_master, "field 'mMasterRecyclerView'", RecyclerView.class);
    target.mChildRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_child, "field 'mChildRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMasterRecyclerView = null;
    target.mChildRecyclerView = null;

    this.target = null;
  }
}
