/*
 * Assigns the icon and input views of a LoginInputLayout from source and clears them on unbind,
 * which can run only once.
 */
package com.lanlarex.learning.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;

public class LoginInputLayout_ViewBinding<T extends LoginInputLayout> implements Unbinder {
  protected T target;

  @UiThread
  public LoginInputLayout_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source lacks the id or the view is not an ImageView, giving the field name in the
    // message.
    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mLeftIv'", ImageView.class);
    target.mInputEditTextView = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'mInputEditTextView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after a first unbind, so this check rejects a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftIv = null;
    target.mInputEditTextView = null;

    this.target = null;
  }
}
