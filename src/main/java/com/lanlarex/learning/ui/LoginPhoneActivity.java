/*
 * Phone-and-password login screen. onCreate inflates the layout, binds two input fields and four
 * tap targets, and then configures the inputs. Tapping login checks the input locally, then
 * subscribes to the model's login call while a progress dialog is shown. On success the whole task
 * is replaced with MainActivity; on failure the error is logged and its message shown as a toast.
 * The other taps open registration, password reset or code-based quick login. Navigation and
 * swipe-back are both disabled.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.User;
import com.lanlarex.learning.data.model.LoginModel;
import com.lanlarex.learning.ui.view.LoginInputLayout;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.ValidateUtil;

public class LoginPhoneActivity extends StatisticsActivity<LoginModel> {

    @BindView(R.id.vw_account)
    LoginInputLayout mAccountInputView;

    @BindView(R.id.vw_password)
    LoginInputLayout mPasswordInputView;

    private void initView() {
        mToolbarLayout.setTitle(R.string.phone_login);
        mAccountInputView.setDrawableLeft(R.drawable.icon_login_account);
        mAccountInputView.setTextHint(R.string.input_phone_num);
        mAccountInputView.setInputType(InputType.TYPE_CLASS_PHONE);
        mPasswordInputView.setDrawableLeft(R.drawable.icon_login_password);
        mPasswordInputView.setTextHint(R.string.input_password);
        // The password variation has no input class of its own, so it is combined with
        // TYPE_CLASS_TEXT to get a masked text field.
        mPasswordInputView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    /** 启动当前页面 */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginPhoneActivity.class));
    }

    private void login() {
        String username = mAccountInputView.getContent();
        String password = mPasswordInputView.getContent();

        // An invalid phone number, or an empty password with a valid number, stops here with the
        // same toast and sends no request.
        if (!ValidateUtil.isPhoneNumber(username) || TextUtils.isEmpty(password)) {
            ViewUtils.showToast(R.string.pls_input_valid_account);
            return;
        }

        showProgressDialog(R.string.login_now_pls_wait);
        // doOnTerminate dismisses the dialog on both success and error; the subscription is handed
        // to the inherited addSubscription.
        addSubscription(mViewModel.login(username, password).doOnTerminate(this::dismissProgressDialog) //
                .subscribe(user -> onNext(user), e -> onError(e)));
    }

    private void onError(Throwable e) {
        ErrorLogUtils.logError(e);
        ViewUtils.showToast(e.getMessage());
    }

    private void onNext(User user) {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so Back from
        // MainActivity does not return to any login screen; finish() also ends this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean isNavigationEnable() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @OnClick({R.id.tv_register, R.id.tv_login, R.id.tv_forget_password, R.id.tv_login_quick})
    public void onClick(View view) {
        // Only these four ids, the ones listed in @OnClick, are handled; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_register:
                RegisterActivity.launch(this);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_forget_password:
                PasswordRestStep1Activity.launch(this);
                break;
            case R.id.tv_login_quick:
                LoginQuickActivity.launch(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_phone);
        // bind must follow setContentView because it looks views up in the inflated hierarchy, and
        // initView must follow bind because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }
}
