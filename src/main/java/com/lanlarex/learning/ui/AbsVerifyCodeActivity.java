/*
 * Base screen for phone verification: the user enters a phone number, requests a code, then
 * submits both to the subclass's onNext. Requesting a code first checks the number and shows a
 * progress dialog that closes when the request ends. On success it starts a 60-second countdown
 * that disables the send button and shows the seconds left, and the inner Timer restores the
 * button when time runs out. initView creates mTimer, so it must run before any click, and
 * onDestroy cancels the timer so ticks stop updating views once the screen is gone.
 */
package com.lanlarex.learning.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.model.VerifyCodeModel;
import com.lanlarex.learning.ui.view.LoginInputLayout;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.ValidateUtil;

/**
 * 验证码界面
 */
public abstract class AbsVerifyCodeActivity<ViewModel extends VerifyCodeModel> extends StatisticsActivity<ViewModel> {

    @BindView(R.id.vw_account)
    LoginInputLayout mAccountInputView;
    @BindView(R.id.vw_verify_code)
    LoginInputLayout mVerifyInputView;
    @BindView(R.id.tv_verify)
    TextView mVerifyTv;
    @BindView(R.id.tv_next_step)
    TextView mNextStepTv;

    private Timer mTimer;

    /**
     * Disables the send button for the countdown. The text starts at "60" to match the 60000 ms
     * timer, and onTick then overwrites it with the whole seconds left.
     */
    private void downTimeStart() {
        mTimer.start();
        ViewUtils.showToast(R.string.verify_code_send_success);
        mVerifyTv.setClickable(false);
        mVerifyTv.setBackgroundResource(R.drawable.btn_gray_unclickable);
        mVerifyTv.setText("60");
    }

    private void getVerifyCode() {
        String phoneNum = mAccountInputView.getContent();
        if (!ValidateUtil.isPhoneNumber(phoneNum)) {
            ViewUtils.showToast(R.string.invalid_phone);
            return;
        }
        showProgressDialog(R.string.get_verify_code_now);
        // doOnTerminate closes the progress dialog on both success and error. On error, onError
        // logs the throwable and shows its message as a toast.
        addSubscription(mViewModel.getPhoneVerifyCode(phoneNum)
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(r -> downTimeStart(), this::onError));
    }

    private void initView() {
        mToolbarLayout.setTitle(getTitleRes());
        mNextStepTv.setText(getButtonRes());

        // 60000 ms in total at a 1000 ms interval gives roughly one tick per second.
        mTimer = new Timer(60000, 1000);
        mAccountInputView.setDrawableLeft(R.drawable.icon_login_account);
        mAccountInputView.setTextHint(R.string.input_phone_num);
        mAccountInputView.setInputType(InputType.TYPE_CLASS_PHONE);
        mVerifyInputView.setDrawableLeft(R.drawable.icon_verify);
        mVerifyInputView.setTextHint(R.string.input_verify_code);
        mVerifyTv.setOnClickListener(v -> getVerifyCode());
        // The number is checked again here, whether or not a code was requested. The code is only
        // required to be non-empty, and its format is not checked.
        mNextStepTv.setOnClickListener(v -> {
            String phoneNum = mAccountInputView.getContent();
            if (!ValidateUtil.isPhoneNumber(phoneNum)) {
                ViewUtils.showToast(R.string.invalid_phone);
                return;
            }
            String verifyCode = mVerifyInputView.getContent();
            if (TextUtils.isEmpty(verifyCode)) {
                ViewUtils.showToast(R.string.invalid_verify_code);
                return;
            }
            onNext(phoneNum, verifyCode);
        });
    }

    private void onError(Throwable error) {
        ErrorLogUtils.logError(error);
        ViewUtils.showToast(error.getMessage());
    }

    protected abstract int getButtonRes();

    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_verify);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // mTimer is only created in initView, hence the null check before cancelling.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    protected abstract void onNext(String phoneNum, String verifyCode);

    /**
     * An inner, non-static class, so its callbacks can update the enclosing activity's mVerifyTv
     * directly.
     */
    public class Timer extends CountDownTimer {

        public Timer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            mVerifyTv.setClickable(true);
            mVerifyTv.setBackgroundResource(R.drawable.shape_rec_blue_4dp);
            mVerifyTv.setText(R.string.send_verify_code);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 45300 ms left shows "45". The shown text is
            // also written to the debug log.
            mVerifyTv.setText("" + (millisUntilFinished / 1000));
            ErrorLogUtils.logDebug(mVerifyTv.getText().toString());
        }
    }
}
