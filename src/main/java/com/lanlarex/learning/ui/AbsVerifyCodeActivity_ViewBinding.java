/*
 * Assigns AbsVerifyCodeActivity's four view fields from the inflated layout, looking each id up in
 * source with its expected type, and nulls them again in unbind. No click listeners are attached
 * here, because the activity sets its own in initView. Calling unbind a second time throws
 * IllegalStateException, since target is cleared at the end of the first call.
 */
package com.lanlarex.learning.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.view.LoginInputLayout;

public class AbsVerifyCodeActivity_ViewBinding<T extends AbsVerifyCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AbsVerifyCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view cannot be cast to the requested class.
    target.mAccountInputView = Utils.findRequiredViewAsType(source, R.id.vw_account, "field 'mAccountInputView'", LoginInputLayout.class);
    target.mVerifyInputView = Utils.findRequiredViewAsType(source, R.id.vw_verify_code, "field 'mVerifyInputView'", LoginInputLayout.class);
    target.mVerifyTv = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mVerifyTv'", TextView.class);
    target.mNextStepTv = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'mNextStepTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAccountInputView = null;
    target.mVerifyInputView = null;
    target.mVerifyTv = null;
    target.mNextStepTv = null;

    this.target = null;
  }
}
