/*
 * Assigns the password input view of an AbsPasswordActivity and routes clicks on tv_next_step to
 * its onRegister, dropping rapid repeated clicks through DebouncingOnClickListener. unbind clears
 * the field, detaches the listener and forgets the target.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.view.LoginInputLayout;

public class AbsPasswordActivity_ViewBinding<T extends AbsPasswordActivity> implements Unbinder {
  protected T target;

  private View view2131296727;

  @UiThread
  public AbsPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if vw_password is missing from the layout or is not a LoginInputLayout.
    target.mPasswordInputView = Utils.findRequiredViewAsType(source, R.id.vw_password, "field 'mPasswordInputView'", LoginInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onRegister'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPasswordInputView = null;

    view2131296727.setOnClickListener(null);
    view2131296727 = null;

    this.target = null;
  }
}
