/*
 * Binds LoginPhoneActivity's two input fields and sends taps on four views to its onClick. The
 * constructor finds each view by id, assigns the fields and attaches debouncing listeners. unbind
 * must be called at most once: it clears the fields, detaches the listeners and drops the target.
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

public class LoginPhoneActivity_ViewBinding<T extends LoginPhoneActivity> implements Unbinder {
  /**
   * Null after unbind, and a later unbind call relies on that to throw.
   */
  protected T target;

  /**
   * These four views are kept only so unbind can detach their listeners.
   */
  private View registerView;

  private View loginView;

  private View forgetPasswordView;

  private View loginQuickView;

  @UiThread
  public LoginPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Missing ids or views that are not a LoginInputLayout make this throw, with an error naming
    // the field.
    target.mAccountInputView = Utils.findRequiredViewAsType(source, R.id.vw_account, "field 'mAccountInputView'", LoginInputLayout.class);
    target.mPasswordInputView = Utils.findRequiredViewAsType(source, R.id.vw_password, "field 'mPasswordInputView'", LoginInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    registerView = view;
    // Every listener calls the same onClick, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_quick, "method 'onClick'");
    loginQuickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountInputView = null;
    target.mPasswordInputView = null;

    // Removing the listeners drops their captured reference to the target activity.
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginQuickView.setOnClickListener(null);
    loginQuickView = null;

    this.target = null;
  }
}
