/*
 * Finds the index text, content text and content image of a ChoiceItemLayout by id and stores them
 * in its fields. unbind nulls them again.
 */
package com.lanlarex.learning.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class ChoiceItemLayout_ViewBinding<T extends ChoiceItemLayout> implements Unbinder {
  protected T target;

  @UiThread
  public ChoiceItemLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mIndexTv = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mIndexTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTv'", TextView.class);
    target.mContentIv = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mContentIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the fields means a repeated unbind throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndexTv = null;
    target.mContentTv = null;
    target.mContentIv = null;
  }
}
