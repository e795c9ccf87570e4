/*
 * Binds UserInfoNickActivity's text field and counter, and sends debounced delete_all clicks to
 * its onClick. unbind clears those fields, detaches the listener, and throws if it is called
 * twice.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class UserInfoNickActivity_ViewBinding<T extends UserInfoNickActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener.
   */
  private View viewDeleteAll;

  @UiThread
  public UserInfoNickActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'mEditText'", EditText.class);
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.text_sum, "field 'mTextNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_all, "method 'onClick'");
    viewDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEditText = null;
    target.mTextNum = null;

    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;

    this.target = null;
  }
}
