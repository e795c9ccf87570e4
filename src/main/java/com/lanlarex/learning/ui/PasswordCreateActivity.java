/*
 * Final step of phone registration: the phone number and verify code arrive as extras, and the
 * password entered here is passed to RegisterModel.register. On success the task is replaced by
 * MainActivity. On failure the error is logged and its message shown as a toast.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.model.RegisterModel;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;

public class PasswordCreateActivity extends AbsPasswordActivity<RegisterModel> {
    public static void launch(Context context, String phoneNum, String verifyCode) {
        Intent intent = new Intent(context, PasswordCreateActivity.class);
        intent.putExtra(KEY_PHONE, phoneNum);
        intent.putExtra(KEY_VERIFY_CODE, verifyCode);
        context.startActivity(intent);
    }

    @Override
    protected int getTitleRes() {
        return R.string.phone_register;
    }

    @Override
    protected void onNextStep() {
        String password = mPasswordInputView.getContent();
        // Passwords under six characters are rejected before any request. For example "12345"
        // shows invalid_password and "123456" proceeds.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            ViewUtils.showToast(R.string.invalid_password);
        } else {
            showProgressDialog(R.string.register_now_pls_wait);
            // doOnTerminate dismisses the progress dialog on both success and error, so neither
            // callback needs to.
            addSubscription(mViewModel.register(password)
                    .doOnTerminate(this::dismissProgressDialog)
                    .subscribe(user -> onNext(user), e -> onError(e)));
        }
    }

    private void onNext(User user) {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, including this
        // registration flow, so Back from MainActivity cannot return to it.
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
