/*
 * First step of password reset: the base class collects a phone number and verify code, and onNext
 * forwards both to PasswordResetActivity.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.model.VerifyCodeModel;

public class PasswordRestStep1Activity extends AbsVerifyCodeActivity<VerifyCodeModel> {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PasswordRestStep1Activity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.password_reset;
    }

    @Override
    protected int getButtonRes() {
        return R.string.next_step;
    }

    @Override
    protected void onNext(String phoneNumber, String verifyCode) {
        PasswordResetActivity.launch(this, phoneNumber, verifyCode);
    }
}
