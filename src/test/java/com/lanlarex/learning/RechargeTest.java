/*
 * Robolectric tests for the coin recharge screen reached from the Mine tab. They cover the
 * packages and balance shown, a payment that Alipay does not confirm, a confirmed payment through
 * the PaidPayTask shadow, and the recharge history. Each test logs in from the launcher; tests
 * that change a balance use a fresh account. After each test the user is logged out.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.ui.RechargeActivity;
import com.lanlarex.learning.ui.RechargeHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The recharge jobs: packages and balance, paying through Alipay's stand-in, and the recharge history. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /** Alipay answering paid: set by this test code alone. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected String resultStatus(String orderInfo) {
            return "9000";
        }
    }

    @After
    public void loggedOut() {
        // The LoginManager singleton holds the logged-in user, which would otherwise carry into
        // the next test.
        LoginManager.getInstance().logout();
    }


    /** Mine's grid → the recharge screen, once its packages have come. */
    private static Activity rechargeScreen(String mobile) {
        Activity main = Screens.launchAndLogin(mobile, "123456");
        Screens.click(main, R.id.tab_mine);
        Screens.waitUntil(() -> Screens.shows(main, "金币充值"));
        ((View) Screens.byText(main, "金币充值").getParent()).performClick();
        // openNext fails the test if the tap started no activity.
        Activity recharge = Screens.openNext();
        assertTrue(recharge instanceof RechargeActivity);
        // The package list arrives from the network; a known package label shows that it has
        // loaded.
        Screens.waitUntil(() -> Screens.shows(recharge, "1280金币"));
        return recharge;
    }

    private static String coin(Activity recharge) {
        return ((TextView) recharge.findViewById(R.id.tv_coin)).getText().toString();
    }

    private static String serverCoin(String mobile) throws Exception {
        String login = Screens.post("user/login", "mobile=" + mobile + "&type=password&password=123456");
        // Takes the digits after "coin" from the raw login JSON. If no coin field matches,
        // replaceAll returns the whole answer and the comparison fails.
        return login.replaceAll(".*\"coin\": ?(\\d+).*", "$1");
    }

    @Test
    public void packagesAndBalanceShownAndUnpaidAnswerAddsNothing() throws Exception {
        String mobile = Screens.newAccount();
        Activity recharge = rechargeScreen(mobile);
        // A freshly registered account starts at 100 coins.
        assertEquals("100", coin(recharge));
        for (String text : new String[]{"300金币", "30金币", "￥30.00", "680金币", "80金币", "￥68.00"}) {
            // byText throws, listing the view tree, when a label is missing, so the loop itself is
            // the assertion.
            Screens.byText(recharge, text);
        }
        Screens.click(recharge, R.id.tv_recharge);
        Screens.waitUntil(() -> "支付异常".equals(Screens.lastToast()));
        assertEquals("100", coin(recharge));
        assertEquals(100, LoginManager.getInstance().getLoginUser().getCoin());
        // A fresh login reads the balance from the server, so this shows nothing was credited
        // there either.
        assertEquals("100", serverCoin(mobile));
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAnswerAddsCoinPlusBonus() throws Exception {
        Activity recharge = rechargeScreen(Screens.newAccount());
        ((View) Screens.byText(recharge, "300金币").getParent().getParent()).performClick();
        Screens.click(recharge, R.id.tv_recharge);
        // 100 starting coins + 300 bought + the 30-coin bonus shown for that package = 430.
        Screens.waitUntil(() -> "430".equals(coin(recharge)));
        assertEquals(430, LoginManager.getInstance().getLoginUser().getCoin());
    }

    @Test
    public void historyListsPaidOrdersWithAmountAndTime() {
        Activity recharge = rechargeScreen("13800000001");
        Screens.click(recharge, R.id.action_history);
        Activity history = Screens.openNext();
        assertTrue(history instanceof RechargeHistoryActivity);
        // This account has a paid 30.00 yuan order on the backend; the wait lasts until the
        // history list shows it.
        Screens.waitUntil(() -> Screens.shows(history, "充值30.00元"));
        String time = ((TextView) history.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.startsWith("11-01 "));
    }
}
