/*
 * Base screen for entering a new password after a phone number and verification code have been
 * collected. Both come from the launching Intent under KEY_PHONE and KEY_VERIFY_CODE and are
 * stored on the model. The next-step tap calls the subclass's onNextStep.
 */
package com.lanlarex.learning.ui;

import android.os.Bundle;
import android.text.InputType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.model.RegisterModel;
import com.lanlarex.learning.ui.view.LoginInputLayout;

/**
 * 输入密码
 *
 */
public abstract class AbsPasswordActivity<ViewModel extends RegisterModel> extends StatisticsActivity<ViewModel> {
    /**
     * Callers must put the extras under these names; a missing extra reaches the model as null.
     */
    protected static final String KEY_PHONE = "phoneNum";
    protected static final String KEY_VERIFY_CODE = "code";
    @BindView(R.id.vw_password)
    LoginInputLayout mPasswordInputView;

    private void initView() {
        mToolbarLayout.setTitle(getTitleRes());
        mPasswordInputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPasswordInputView.setTextHint(R.string.input_new_password);
        mPasswordInputView.setMaxLength(16);
        mViewModel.setPhoneNum(getIntent().getStringExtra(KEY_PHONE));
        mViewModel.setCode(getIntent().getStringExtra(KEY_VERIFY_CODE));
    }

    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_next_step);
        // Binding after setContentView gives mPasswordInputView a value before initView configures
        // it.
        ButterKnife.bind(this);

        initView();
    }

    protected abstract void onNextStep();

    @OnClick(R.id.tv_next_step)
    public void onRegister() {
        onNextStep();
    }
}
