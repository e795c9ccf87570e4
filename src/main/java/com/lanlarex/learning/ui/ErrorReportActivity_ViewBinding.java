/*
 * Wires the activity's list and text-input fields from the inflated source view when constructed;
 * unbind clears both fields and the stored target.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

/**
 * Binds the two view fields of ErrorReportActivity from source. Every id is required.
 */
public class ErrorReportActivity_ViewBinding<T extends ErrorReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ErrorReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Runs only after the list lookup succeeds, so a failure on recycler_view leaves mEditText
    // unassigned.
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'mEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mEditText = null;

    // Clearing target last is what arms the guard above for later calls.
    this.target = null;
  }
}
