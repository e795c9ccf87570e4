/*
 * Checks the start sequence under Robolectric: a first splash leads to the guide, the guide's
 * "立即使用" button leads to phone login, and a later splash then goes straight to login.
 * screenAfterSplash builds a fresh splash for each check.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lanlarex.learning.ui.GuideActivity;
import com.lanlarex.learning.ui.LoginPhoneActivity;
import com.lanlarex.learning.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The start job: splash, then the guide on first use, then login, remembered for the next start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Class<?> screenAfterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling 3100 ms lets the splash's delayed start run before the started intent is read.
        Screens.idle(3100);
        Intent next = Screens.nextStarted();
        // Null when nothing was started, so assertEquals reports a mismatch instead of throwing a
        // NullPointerException.
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A name that cannot be loaded fails the test without a throws clause on every caller.
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstUseGoesThroughGuideToLoginAndIsRemembered() {
        assertEquals(GuideActivity.class, screenAfterSplash());

        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        // Index 2 is the third page; false skips the scroll animation.
        pager.setCurrentItem(2, false);
        Screens.idle(100);
        Screens.byText(guide, "立即使用").performClick();
        assertEquals(LoginPhoneActivity.class, classOf(Screens.nextStarted()));

        // A second splash now skips the guide, which shows that finishing the guide was stored.
        assertEquals(LoginPhoneActivity.class, screenAfterSplash());
    }

    @Test
    public void splashTurnedDuringItsWaitStartsTheNextScreenOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Screens.idle(1000);
        // Recreating at 1000 ms, in the middle of the splash's wait, is the rotation case.
        splash.recreate();
        Screens.idle(3100);
        assertEquals(GuideActivity.class, classOf(Screens.nextStarted()));
        // No second start is found, so the destroyed instance's pending wait did not also fire.
        assertNull(Screens.nextStarted());
    }
}
