/*
 * Assigns the checkbox image and content text of an error-type row to an
 * ErrorReportAdapter.ViewHolder. The lookups throw if either view is missing. unbind() may run
 * only once.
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

public class ErrorReportAdapter$ViewHolder_ViewBinding<T extends ErrorReportAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ErrorReportAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mCheckboxIv = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'mCheckboxIv'", ImageView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCheckboxIv = null;
    target.mContentTv = null;

    this.target = null;
  }
}
