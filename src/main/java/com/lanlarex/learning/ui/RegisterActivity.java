/*
 * Runs the phone verify-code step of registration and, once the base screen calls onNext with the
 * number and code, opens PasswordCreateActivity with both.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.model.RegisterModel;

public class RegisterActivity extends AbsVerifyCodeActivity<RegisterModel> {

  public static void launch(Context context) {
    context.startActivity(new Intent(context, RegisterActivity.class));
  }

  @Override
  protected int getTitleRes() {
    return R.string.phone_register;
  }

  @Override
  protected void onNext(String phoneNum, String verifyCode) {
    PasswordCreateActivity.launch(this, phoneNum, verifyCode);
  }

  @Override
  protected int getButtonRes() {
    return R.string.next_step;
  }
}
