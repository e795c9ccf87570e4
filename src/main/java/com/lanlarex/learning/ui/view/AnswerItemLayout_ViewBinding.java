/*
 * Looks up the two child views of an AnswerItemLayout by id, assigns them to its fields, and
 * clears them again on unbind.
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

public class AnswerItemLayout_ViewBinding<T extends AnswerItemLayout> implements Unbinder {
  protected T target;

  @UiThread
  public AnswerItemLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mAnswerTv = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mAnswerTv'", TextView.class);
    target.mAnswerIv = Utils.findRequiredViewAsType(source, R.id.iv_answer, "field 'mAnswerIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw rather than null the fields twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnswerTv = null;
    target.mAnswerIv = null;
  }
}
