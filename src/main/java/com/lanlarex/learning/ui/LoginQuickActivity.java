/*
 * Verification-code login screen built on AbsVerifyCodeActivity. It supplies the title and button
 * labels and, once a phone number and code are submitted through the overridden onNext(String,
 * String), calls the model's loginQuick. The private onNext(User) overload handles success and
 * onError handles failure.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.model.LoginModel;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;

public class LoginQuickActivity extends AbsVerifyCodeActivity<LoginModel> {

    /** 启动当前页面 */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginQuickActivity.class));
    }

    @Override
    protected int getButtonRes() {
        // String resource for the submit button label, supplied to the base class.
        return R.string.login;
    }

    @Override
    protected int getTitleRes() {
        return R.string.quick_login;
    }

    @Override
    protected void onNext(String phone, String code) {
        showProgressDialog(R.string.login_now_pls_wait);
        // Success clears the task and opens MainActivity; an error is logged and its message shown
        // as a toast. doOnTerminate hides the progress dialog on both.
        addSubscription(mViewModel.loginQuick(phone, code).doOnTerminate(this::dismissProgressDialog) //
                .subscribe(user -> onNext(user), e -> onError(e)));
    }

    private void onError(Throwable e) {
        ErrorLogUtils.logError(e);
        ViewUtils.showToast(e.getMessage());
    }

    /**
     * Told apart from the two-String override by its parameter type, this overload receives the
     * User emitted by loginQuick.
     */
    private void onNext(User user) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the task before MainActivity starts, so no
        // login screen stays on the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
