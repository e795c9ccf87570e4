/*
 * Drives each account flow through the app's real screens under Robolectric, using the Screens
 * helpers to open activities, type, click, let time pass and read toasts. It runs against the
 * backend that Screens.post and Screens.smsCode also reach. start() replays a cold launch through
 * the splash, loginScreen() continues through the guide of a first start, and typeCode() requests
 * an SMS code and enters it. Tests assert which activity opens next, the uid LoginManager stores,
 * the toasts shown, and, through loginCode, what the backend now accepts.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.ui.LoginPhoneActivity;
import com.lanlarex.learning.ui.LoginQuickActivity;
import com.lanlarex.learning.ui.MainActivity;
import com.lanlarex.learning.ui.PasswordCreateActivity;
import com.lanlarex.learning.ui.PasswordResetActivity;
import com.lanlarex.learning.ui.PasswordRestStep1Activity;
import com.lanlarex.learning.ui.RegisterActivity;
import com.lanlarex.learning.ui.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account jobs: log in, quick log in by SMS code, register, reset password, log out, and their errors. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs both before and after each test, so none starts with or leaves behind a logged-in user.
     */
    @Before
    @After
    public void loggedOut() {
        LoginManager.getInstance().logout(); // the singleton's user outlives the preferences of a test
    }

    /** Starts the app from its launcher and lets the splash run; the screen it starts next. */
    private static Activity start() {
        Screens.open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // Just over three seconds, so the splash's timed step has run before openNext looks for
        // the screen it started.
        Screens.idle(3100);
        return Screens.openNext();
    }

    /** The login screen of a first start, reached through the guide. */
    private static Activity loginScreen() {
        Activity guide = start();
        ((ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2, false);
        // After the jump without animation to page index 2, a short idle lets it settle before the
        // start button is found by its text.
        Screens.idle(100);
        Screens.byText(guide, "立即使用").performClick();
        return Screens.openNext();
    }

    /** Asks for a code on a verify-code screen and types it in with the phone. */
    private static void typeCode(Activity verify, String mobile) throws Exception {
        Screens.type(verify, R.id.vw_account, mobile);
        Screens.click(verify, R.id.tv_verify);
        // The code can only be read once the app reports it sent, so this polls for that toast
        // first.
        Screens.waitUntil(() -> "验证码已发送".equals(Screens.lastToast()));
        Screens.type(verify, R.id.vw_verify_code, Screens.smsCode(mobile));
    }

    /** The code that the backend answers to a login with this password. */
    private static String loginCode(String mobile, String password) throws Exception {
        String answer = Screens.post("user/login", "mobile=" + mobile + "&type=password&password=" + password);
        // Keeps only the digits after "code": in the reply. If the pattern does not match,
        // replaceAll leaves the whole reply, and the caller's comparison fails.
        return answer.replaceAll(".*\"code\": ?(\\d+).*", "$1");
    }

    @Test
    public void logInWithPasswordIsRememberedOnNextStart() {
        Activity main = Screens.launchAndLogin("13800000001", "123456");
        assertTrue(main instanceof MainActivity);
        // The uid the backend gives this seeded number.
        assertEquals("1", LoginManager.getInstance().getUid());
        // A second launch goes straight to the main screen, which shows the login was stored.
        assertTrue(start() instanceof MainActivity);
    }

    @Test
    public void quickLogInByCodeWithCountdown() throws Exception {
        Activity login = loginScreen();
        Screens.click(login, R.id.tv_login_quick);
        Activity quick = Screens.openNext();
        assertTrue(quick instanceof LoginQuickActivity);
        typeCode(quick, "13800000002");
        TextView verify = quick.findViewById(R.id.tv_verify);
        // "60" until the first tick, which may or may not have run by now.
        assertTrue(verify.getText().toString().matches("60|59"));
        // The button stays disabled while counting down. Idling a full 60 s lets it return to its
        // label and become clickable again.
        assertFalse(verify.isClickable());
        Screens.idle(60000);
        assertEquals("获取验证码", verify.getText().toString());
        assertTrue(verify.isClickable());
        Screens.click(quick, R.id.tv_next_step);
        assertTrue(Screens.openWhenStarted() instanceof MainActivity);
        assertEquals("2", LoginManager.getInstance().getUid());
    }

    @Test
    public void registerThenLogInWithThatPassword() throws Exception {
        // A fresh number each run: 137 plus the last eight digits of nanoTime, zero-padded. For
        // example, 123456789012 % 100000000 = 56789012 gives 13756789012.
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000);
        Activity login = loginScreen();
        Screens.click(login, R.id.tv_register);
        Activity register = Screens.openNext();
        assertTrue(register instanceof RegisterActivity);
        typeCode(register, mobile);
        Screens.click(register, R.id.tv_next_step);
        Activity create = Screens.openNext();
        assertTrue(create instanceof PasswordCreateActivity);
        Screens.type(create, R.id.vw_password, "secret77");
        Screens.click(create, R.id.tv_next_step);
        assertTrue(Screens.openWhenStarted() instanceof MainActivity);
        // Code 0 from a direct API login shows the new account accepts the password set in the
        // app.
        assertEquals("0", loginCode(mobile, "secret77"));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneWorks() throws Exception {
        // A registered number whose password before the reset is 123456, as the refused attempt
        // below relies on.
        String mobile = Screens.newAccount();
        Activity login = loginScreen();
        Screens.click(login, R.id.tv_forget_password);
        Activity step1 = Screens.openNext();
        assertTrue(step1 instanceof PasswordRestStep1Activity);
        typeCode(step1, mobile);
        Screens.click(step1, R.id.tv_next_step);
        Activity reset = Screens.openNext();
        assertTrue(reset instanceof PasswordResetActivity);
        Screens.type(reset, R.id.vw_password, "newpass1");
        Screens.click(reset, R.id.tv_next_step);
        Activity again = Screens.openWhenStarted();
        // After a reset the app returns to the phone login screen instead of logging in.
        assertTrue(again instanceof LoginPhoneActivity);
        Screens.type(again, R.id.vw_account, mobile);
        Screens.type(again, R.id.vw_password, "123456");
        Screens.click(again, R.id.tv_login);
        // The old password is now refused with the server's message.
        Screens.waitUntil(() -> "手机号或密码错误".equals(Screens.lastToast()));
        Screens.type(again, R.id.vw_password, "newpass1");
        Screens.click(again, R.id.tv_login);
        assertTrue(Screens.openWhenStarted() instanceof MainActivity);
    }

    @Test
    public void logOutFromSettingsAndNextStartAsksToLogIn() {
        Activity main = Screens.launchAndLogin("13800000003", "123456");
        Screens.click(main, R.id.tab_mine);
        Screens.click(main, R.id.iv_settings);
        Activity settings = Screens.openNext();
        assertTrue(settings instanceof SettingsActivity);
        Screens.click(settings, R.id.item_logout);
        // nextStarted returns the started intent without opening it, and the login user is already
        // cleared.
        assertEquals(LoginPhoneActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertNull(LoginManager.getInstance().getLoginUser());
        assertTrue(start() instanceof LoginPhoneActivity);
    }

    @Test
    public void loginRefusesWrongPasswordAndEmptyField() {
        Activity login = loginScreen();
        Screens.type(login, R.id.vw_account, "13800000001");
        Screens.click(login, R.id.tv_login);
        // With the password empty, the screen refuses locally without a request.
        assertEquals("请输入正确的账号和密码", Screens.lastToast());
        Screens.type(login, R.id.vw_password, "wrong1");
        Screens.click(login, R.id.tv_login);
        Screens.waitUntil(() -> "手机号或密码错误".equals(Screens.lastToast()));
        // A refused login starts no screen.
        assertNull(Screens.nextStarted());
    }

    @Test
    public void wrongCodeAndTakenPhoneShowTheServersMessage() throws Exception {
        Activity login = loginScreen();
        Screens.click(login, R.id.tv_login_quick);
        Activity quick = Screens.openNext();
        typeCode(quick, "13800000002");
        // Types a code that surely differs from the real one.
        Screens.type(quick, R.id.vw_verify_code, "000000".equals(Screens.smsCode("13800000002")) ? "111111" : "000000");
        Screens.click(quick, R.id.tv_next_step);
        Screens.waitUntil(() -> "验证码错误".equals(Screens.lastToast()));
        // The progress dialog is gone after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The login screen is still alive under the quick-login screen, so it can start
        // registration.
        Screens.click(login, R.id.tv_register);
        Activity register = Screens.openNext();
        typeCode(register, "13800000003");
        Screens.click(register, R.id.tv_next_step);
        Activity create = Screens.openNext();
        Screens.type(create, R.id.vw_password, "secret77");
        Screens.click(create, R.id.tv_next_step);
        // The number is already registered, so the password step is refused with the server's
        // message.
        Screens.waitUntil(() -> "该手机号已注册".equals(Screens.lastToast()));
        assertNull(Screens.nextStarted());
    }
}
