/*
 * Binds a HomeTitleAdapter.ViewHolder's indicator and title TextViews by id from its item view,
 * and nulls both on unbind. unbind can run once only, because it clears target and a second call
 * then throws IllegalStateException.
 */
package com.lanlarex.learning.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class HomeTitleAdapter$ViewHolder_ViewBinding<T extends HomeTitleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeTitleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fails as the holder is built if the id is absent or the view is not a TextView.
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.home_title_indicator, "field 'mIndicator'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.home_title_text, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIndicator = null;
    target.mTitle = null;

    this.target = null;
  }
}
