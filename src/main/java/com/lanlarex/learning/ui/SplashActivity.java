/*
 * Shows a splash background for about three seconds, counted from initialize. It then goes to the
 * main page when a login is valid, to the guide on first use, and otherwise to phone login. jump
 * works out the remaining wait and posts exactly one of the three navigations on a DelayedRunner.
 * Each target finishes the splash, onDestroy drops a pending post, and back is swallowed the whole
 * time.
 */
package com.lanlarex.learning.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.manager.LoginManager;
import com.syriro.core.handler.DelayedRunner;
import com.syriro.core.ui.BaseActivity;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * 背景加载时间3s
     */
    private static final long MS_DURATION = 3 * 1000;

    @BindView(R.id.splash_image) View mSplashView;

    /**
     * 延时跳转
     */
    private DelayedRunner mHandler;
    /**
     * 加载开始时间
     */
    private long mExecuteTime;

    private void initialize() {
        mHandler = new DelayedRunner();
        // Start of the three-second window; it is set before jump reads it.
        mExecuteTime = System.currentTimeMillis();
        mSplashView.setBackgroundResource(R.drawable.splash_bg);
    }

    /**
     * 判断当前是否已登录账号
     *
     * @return 已登录时，返回true；否则，返回false
     */
    private boolean isLoginValid() {
        return LoginManager.getInstance().isLoginValidate();
    }

    private void jump() {
        // The remaining wait: if jump runs 200 ms after initialize, the post is delayed 2800 ms. A
        // negative result is clamped to 0, so the navigation runs at once.
        long duration = MS_DURATION - (System.currentTimeMillis() - mExecuteTime);
        if (duration <= 0) {
            duration = 0;
        }

        // A valid login wins even if the first-use flag is still set.
        if (isLoginValid()) {
            mHandler.postRunnableDelayed(this::toMainPage, duration);
        } else if (LoginManager.getInstance().isFirstUse()) {
            mHandler.postRunnableDelayed(this::toGuide, duration);
        } else {
            mHandler.postRunnableDelayed(this::toLogin, duration);
        }
    }

    /**
     * 跳至引导界面
     */
    private void toGuide() {
        GuideActivity.launch(this);
        // Finishing here, as toLogin and toMainPage also do, keeps the splash off the back stack.
        finish();
    }

    /**
     * 跳至登录界面
     */
    private void toLogin() {
        LoginPhoneActivity.launch(this);
        finish();
    }

    private void toMainPage() {
        MainActivity.launch(this);
        finish();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_splash);
        ButterKnife.bind(this);

        initialize();
        jump();
    }

    @Override
    protected void onDestroy() {
        // A splash destroyed before its jump (a rotation, say) drops that jump; the new splash
        // posts its own.
        mHandler.removeCallbacksAndMessages();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the user from leaving before the navigation runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
