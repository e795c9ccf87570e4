/*
 * Robolectric tests for the screen shown after login: tab switching, the Home category list, logo
 * loading, routing by category style and the update check. Each test first logs in a new account
 * through the Screens helper. It then reads state from the fragment in main_container, the
 * RecyclerView adapter's data, the stub server's request log and the latest dialog. Update
 * decisions are also driven directly by calling UpdateChecker's private handleUpdate through
 * reflection.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.ui.*;
import com.lanlarex.learning.ui.fragment.CircleFragment;
import com.lanlarex.learning.ui.fragment.HomeFragment;
import com.lanlarex.learning.ui.fragment.MineFragment;
import com.lanlarex.learning.ui.fragment.TutorFragment;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.app.UpdateChecker;
import com.syriro.core.bean.CheckUpdate;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static org.junit.Assert.*;

/** The main screen: its tabs, the Home catalogue, the category router and the update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Each test launches with an account from Screens.newAccount and the password 123456.
     */
    private static Activity launch() throws Exception {
        return Screens.launchAndLogin(Screens.newAccount(), "123456");
    }

    /**
     * The adapter's item type is not known statically, so the cast to ExercisesCategory is
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<ExercisesCategory> homeList(Activity main) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Reading getData before any items arrive would return an empty list, and the later size
        // and style assertions would check nothing.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return ((RecyclerDataAdapter<ExercisesCategory, ?>) list.getAdapter()).getData();
    }

    /**
     * Returns the fragment in main_container, which is the selected tab, or null if none is
     * attached.
     */
    private static Object shownTab(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Searches depth-first for a TextView whose text equals the given text exactly. Views that are
     * not VISIBLE are skipped with all their children, so a hidden button counts as absent. The
     * forced-update test depends on this when it expects no cancel button.
     */
    private static View inDialog(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // For a view that is not a ViewGroup, the condition fails at once and the loop does not
        // run.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = inDialog(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** How many times the server was asked for system/ver. */
    private static long verChecks() {
        // The log keeps every request ever made, so callers compare counts taken before and after
        // rather than an absolute number. An unreadable log fails the test.
        try (Stream<String> log = Files.lines(Paths.get("target/stub-server/server.log"))) {
            return log.filter(l -> l.contains("system/ver")).count();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs UpdateChecker's own decision on an answer of system/ver, for the installed versionCode 270. */
    private static void handle(String answer) throws Exception {
        // The parameter types must match the private signature exactly, or getDeclaredMethod
        // throws NoSuchMethodException.
        Method m = UpdateChecker.class.getDeclaredMethod("handleUpdate", CheckUpdate.class, boolean.class,
                int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(UpdateChecker.newInstance(), new Gson().fromJson(answer, CheckUpdate.class), false, 270, false);
        // Idling lets any dialog opened by the decision appear before the caller inspects it.
        Screens.idle(100);
    }

    @Test
    public void bottomTabsShowTheirFragments() throws Exception {
        Activity main = launch();
        assertTrue(shownTab(main) instanceof HomeFragment);
        Screens.click(main, R.id.tab_interest);
        assertTrue(shownTab(main) instanceof TutorFragment);
        Screens.click(main, R.id.tab_circle);
        assertTrue(shownTab(main) instanceof CircleFragment);
        Screens.click(main, R.id.tab_mine);
        assertTrue(shownTab(main) instanceof MineFragment);
        // The Home tab is clicked by its label rather than its id, and the idle lets the fragment
        // change settle.
        Screens.byText(main, "首页").performClick();
        Screens.idle(100);
        assertTrue(shownTab(main) instanceof HomeFragment);
    }

    @Test
    public void homeListsTopCategoriesAndKeepsTheTutorOneOut() throws Exception {
        // Subscribing before launch ensures the tutor_id post made while the list loads is
        // captured.
        List<Object> posted = new ArrayList<>();
        RxBusHelper.observe(this, "tutor_id", String.class).subscribe(posted::add);
        Activity main = launch();
        List<ExercisesCategory> shown = homeList(main);

        // None of the ten shown rows has style 100. That row's id "100" is saved under tutor_id
        // and posted on the bus once, which "[100]" confirms.
        assertEquals(10, shown.size());
        for (ExercisesCategory c : shown) assertNotEquals(100, c.getStyle());
        Screens.byText(main, "教育学基础");
        Screens.byText(main, "教育学核心知识精讲");
        assertEquals("100", PreferenceUtil.getString("tutor_id"));
        assertEquals("[100]", posted.toString());
        // Unregistering keeps this test's subscription from receiving posts made in later tests.
        RxBusHelper.unregister(this);
    }

    @Test
    public void logosLoadFromTheReplacement() throws Exception {
        Activity main = launch();
        homeList(main);
        ImageView logo = main.findViewById(R.id.iv_logo);
        Screens.waitUntil(() -> logo.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());  // the server's /img png
    }

    @Test
    public void eachStyleOpensItsScreen() throws Exception {
        Map<Integer, Class<?>> routes = new HashMap<>();
        // The array is indexed by style, so slot 0 is null. Styles 6 and 7 both open
        // ArticleListActivity.
        Class<?>[] byStyle = {null, Learning1Activity.class, LearningActivity.class, VideoPlayActivity.class,
                ExercisesListActivity.class, VHFActivity.class, ArticleListActivity.class, ArticleListActivity.class,
                QAActivity.class, PostListActivity.class, CurrencyTemplateActivity.class};
        Activity main = launch();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        List<ExercisesCategory> shown = homeList(main);
        for (int i = 0; i < shown.size(); i++) {
            // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
            // each row is scrolled into view first.
            list.scrollToPosition(i);
            Screens.idle(50);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Keyed by style: if two rows shared a style, the later row's screen would overwrite
            // the earlier one.
            routes.put(shown.get(i).getStyle(), Screens.open(Screens.nextStarted()).getClass());
        }
        // A style with no row gives null from routes.get, which fails against the expected class.
        for (int style = 1; style <= 10; style++) assertEquals("style " + style, byStyle[style], routes.get(style));
    }

    @Test
    public void updateCheckIsSilentAtStartAndOffersANewerVersion() throws Exception {
        long before = verChecks();
        launch();
        Dialog login = ShadowDialog.getLatestDialog();
        Screens.waitUntil(() -> verChecks() > before);
        Thread.sleep(500);  // lets its answer arrive
        Screens.idle(100);
        // The latest dialog is still the login one, so no update dialog appeared.
        assertSame(login, ShadowDialog.getLatestDialog());  // the server offers 270, the installed version

        // Passing 269 as the installed version makes the server's 270 newer, so a dialog is
        // expected.
        UpdateChecker.newInstance().checkUpdate(false, 269);
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != login);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(inDialog(dialog, "1. 新增名师辅导\n2. 修复已知问题"));
        assertNotNull(inDialog(dialog, "取消"));
        File apk = new File(StoragePaths.getDir(StoragePaths.APK), "adv_update.apk");
        inDialog(dialog, "立即更新").performClick();
        assertEquals("正在后台下载新版本…", Screens.lastToast());
        assertTrue(apk.exists());
        // The file exists right after the click and disappears later.
        Screens.waitUntil(() -> !apk.exists());  // downloaded, then deleted: not signed as the installed app
        // No activity is started after the download.
        assertNull(Screens.nextStarted());
    }

    @Test
    public void updateShownOnlyAboveTheInstalledVersionAndForcedCannotBeCancelled() throws Exception {
        launch();
        Dialog before = ShadowDialog.getLatestDialog();
        String file = "\"file\":\"http://updates.example/apk/learning-280.apk\",\"description\":\"新版\"";
        // A force=1 answer at versionCode 270, equal to the installed version, opens no dialog, so
        // only a higher code is offered.
        handle("{\"versionCode\":270,\"force\":1," + file + "}");
        assertSame(before, ShadowDialog.getLatestDialog());

        handle("{\"versionCode\":280,\"force\":0," + file + "}");
        Dialog optional = ShadowDialog.getLatestDialog();
        assertNotSame(before, optional);
        // An optional dialog closes on back.
        optional.onBackPressed();
        assertFalse(optional.isShowing());

        handle("{\"versionCode\":280,\"force\":1," + file + "}");
        Dialog forced = ShadowDialog.getLatestDialog();
        assertNotSame(optional, forced);
        // A forced dialog has no visible cancel button and stays open on back.
        assertNull(inDialog(forced.getWindow().getDecorView(), "取消"));
        forced.onBackPressed();
        assertTrue(forced.isShowing());
    }
}
