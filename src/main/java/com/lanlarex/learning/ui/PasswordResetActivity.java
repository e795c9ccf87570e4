/*
 * Final step of password reset: the phone number and verify code come in as extras, and the new
 * password is sent through passwordRest. On success the task is cleared and the phone login screen
 * starts. On failure the error is logged and shown as a toast.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.model.RegisterModel;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;

public class PasswordResetActivity extends AbsPasswordActivity<RegisterModel> {
    public static void launch(Context context, String phoneNum, String verifyCode) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra(KEY_PHONE, phoneNum);
        intent.putExtra(KEY_VERIFY_CODE, verifyCode);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.password_reset;
    }

    @Override
    protected void onNextStep() {
        String password = mPasswordInputView.getContent();
        // The same rule as registration applies: an empty password or one under six characters
        // never reaches the model.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ViewUtils.showToast(R.string.invalid_password);
        } else {
            showProgressDialog(R.string.resetting_now);
            addSubscription(mViewModel.passwordRest(password)
                    .doOnTerminate(this::dismissProgressDialog)
                    .subscribe(result -> onNext(result), e -> onError(e)));
        }
    }

    private void onNext(String result) {
        Intent intent = new Intent(this, LoginPhoneActivity.class);
        // Clearing the task removes the reset screens so that LoginPhoneActivity is the only
        // activity left; the result string is not used.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void onError(Throwable e) {
        ErrorLogUtils.log(e);
        ViewUtils.showToast(e.getMessage());
    }
}
