/*
 * Robolectric tests for the settings screen and the features next to it. They cover clearing
 * caches, FileCache behaviour at small capacities, the database helper, checking for updates,
 * feedback, the about page and the reset-password flow. They also cover sharing the app or a
 * circle post through the share sheet, and WebActivity's page handling. Most tests log in from the
 * launcher and move through screens by tapping, as a user would. The FileCache tests instead build
 * a cache in a new directory and run writes on a separate thread with a 5 s limit. Tests that earn
 * share points register fresh accounts, and every test ends logged out.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.ui.AboutUsActivity;
import com.lanlarex.learning.ui.FeedbackActivity;
import com.lanlarex.learning.ui.PasswordRestStep1Activity;
import com.lanlarex.learning.ui.PostDetailActivity;
import com.lanlarex.learning.ui.SettingsActivity;
import com.lanlarex.learning.ui.WebActivity;
import com.lanlarex.learning.wxapi.WXEntryActivity;
import com.syriro.core.BaseApplication;
import com.syriro.core.cache.FileCache;
import com.syriro.core.database.DatabaseHelper;
import com.syriro.core.util.StoragePaths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs (clear cache, update, feedback, about), sharing a post or the app, and web pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void loggedOut() {
        // Logs the user out so the next test starts with no one logged in.
        LoginManager.getInstance().logout();
    }


    /** Taps the list row that shows the text. */
    private static Activity openRow(Activity activity, String text) {
        // byText fails the test if no visible view shows the text.
        View row = Screens.byText(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The loop above stops at the RecyclerView's direct child, which is the item view that
        // carries the click.
        row.performClick();
        // The started activity is returned so the caller can check its type.
        return Screens.openNext();
    }

    /**
     * The \A delimiter matches only the start of input, so next() returns the whole response body
     * as one string.
     */
    private static String get(String url) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The back key as the WebView's engine hands it to the view's key listener (Robolectric's WebView has no engine). */
    private static boolean pressBack(WebView page) {
        // Reads View's private ListenerInfo.mOnKeyListener by reflection, so the back key reaches
        // whatever listener the activity set on the WebView.
        View.OnKeyListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(page, "getListenerInfo"), "mOnKeyListener");
        // Returns true when the listener consumed the back key.
        return listener.onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static Activity settings(Activity main) {
        Screens.click(main, R.id.tab_mine);
        Screens.click(main, R.id.iv_settings);
        Activity settings = Screens.openNext();
        assertTrue(settings instanceof SettingsActivity);
        return settings;
    }

    /** Opens the share sheet from the screen, tries WeChat (not installed here), then QQ zone, whose stand-in cancels. */
    private static void shareThroughSheet(Activity from, int shareId) {
        Screens.click(from, shareId);
        Activity sheet = Screens.openNext();
        assertTrue(sheet instanceof WXEntryActivity);
        View layout = sheet.findViewById(R.id.share_layout);
        // The sheet starts invisible and becomes visible after a delay, which idle(300) lets pass
        // on the app's clock.
        assertEquals(View.INVISIBLE, layout.getVisibility());
        Screens.idle(300);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // WeChat is not installed here, so this tap must leave the sheet open.
        Screens.click(sheet, R.id.share_weixin);
        assertFalse(sheet.isFinishing());
        // The QQ zone tap must close the sheet.
        Screens.click(sheet, R.id.share_qzone);
        assertTrue(sheet.isFinishing());
        // The points toast follows a network answer, so it is awaited rather than read at once.
        Screens.waitUntil(() -> "分享成功，获得5积分".equals(Screens.lastToast()));
    }

    @Test
    public void clearCacheEmptiesFileCacheAndImageCache() throws Exception {
        Activity main = Screens.launchAndLogin("13800000001", "123456");
        File dir = new File(StoragePaths.getDir(StoragePaths.CACHE));
        // Waits for the home list's images to reach the cache directory, so there are files to
        // clear.
        Screens.waitUntil(() -> dir.listFiles(File::isFile).length > 0); // the home list's images
        // Adds a FileCache entry as well, so both caches hold something.
        FileCache.getCache(BaseApplication.gContext).put("topic", "x");
        Activity settings = settings(main);
        settings.findViewById(R.id.item_clear_cache).performClick();
        // A dialog shows while clearing is under way.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.waitUntil(() -> "缓存已清除".equals(Screens.lastToast()));
        Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Checks the top-level image files and the ACache subdirectory separately; both must be
        // empty.
        assertEquals(0, dir.listFiles(File::isFile).length);
        assertEquals(0, new File(dir, "ACache").list().length);
    }

    /** A FileCache in a new directory of its own, holding at most that many bytes, once its start-up scan is done. */
    private static FileCache smallCache(long bytes) throws Exception {
        // The nanoTime suffix gives each cache a fresh directory, so files from other tests count
        // toward no limit.
        FileCache cache = FileCache.getCacheInDir(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                "cache" + System.nanoTime()), bytes, Integer.MAX_VALUE);
        // The sleep gives the scan that the cache starts when it is created time to finish before
        // the test writes.
        Thread.sleep(300);
        return cache;
    }

    /** Runs the cache's work on a thread of its own and fails when it has not finished within 5 s. */
    private static void finishes(Runnable work) throws Exception {
        // A daemon thread cannot keep the JVM alive if the work never returns; join waits at most
        // 5000 ms, then isAlive tells whether it finished.
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        thread.start();
        thread.join(5000);
        assertFalse("still running after 5 s", thread.isAlive());
    }

    @Test
    public void cachedTextKeepsItsLineBreaks() throws Exception {
        FileCache cache = smallCache(1000);
        // The line break must come back unchanged when the value is read.
        cache.put("note", "第一行\n第二行");
        assertEquals("第一行\n第二行", cache.getAsString("note"));
    }

    @Test
    public void rewritingAKeyDoesNotEvictOtherEntries() throws Exception {
        // Capacity 10 bytes with 5-byte values: topic 5, rewrite still 5, remove 0, put 5, chapter
        // 5, total 10 ≤ 10. Nothing should be evicted, provided a rewrite replaces its key's size
        // rather than adding to it.
        FileCache cache = smallCache(10);
        finishes(() -> {
            cache.put("topic", "12345");
            cache.put("topic", "12345");
            cache.remove("topic");
            cache.put("topic", "12345");
            cache.put("chapter", "12345");
        });
        assertEquals("12345", cache.getAsString("topic"));
        assertEquals("12345", cache.getAsString("chapter"));
    }

    @Test
    public void fullCacheEvictsAfterALookupMiss() throws Exception {
        FileCache cache = smallCache(10);
        // A lookup miss on the empty cache comes before the writes.
        assertNull(cache.getAsString("topic"));
        Thread.sleep(5);
        // Six bytes now stored in the ten-byte cache.
        cache.put("chapter", "123456");
        // A second 6-byte value makes 12 > 10, so room must be freed. The put must return within 5
        // s, and the new entry must then be readable.
        finishes(() -> cache.put("exam", "123456"));
        assertEquals("123456", cache.getAsString("exam"));
    }

    /** Logging out resets the database helper; a helper made afterwards opens its database. */
    @Test
    public void databaseHelperOpens() {
        // The empty anonymous subclass is how a helper is created here.
        DatabaseHelper.reset();
        assertTrue(new DatabaseHelper() {
        }.getWritableDatabase().isOpen());
    }

    @Test
    public void checkUpdateByHandShowsSpinnerThenNewest() {
        Activity settings = settings(Screens.launchAndLogin("13800000001", "123456"));
        settings.findViewById(R.id.item_check_update).performClick();
        // The latest dialog right after the tap is the progress spinner.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        Screens.waitUntil(() -> "已是最新版本".equals(Screens.lastToast()));
        assertFalse(spinner.isShowing());
        // The spinner is still the latest dialog, so no other dialog was shown after it.
        assertEquals(spinner, ShadowDialog.getLatestDialog());
    }

    @Test
    public void feedbackEmptyRefusedThenSent() throws Exception {
        Activity settings = settings(Screens.launchAndLogin("13800000001", "123456"));
        Screens.click(settings, R.id.item_feed_back);
        Activity feedback = Screens.openNext();
        assertTrue(feedback instanceof FeedbackActivity);
        Screens.click(feedback, R.id.action_commit);
        // Empty feedback is refused with a toast, and the screen stays open.
        assertEquals("请输入有效的内容", Screens.lastToast());
        assertFalse(feedback.isFinishing());
        // The nanoTime suffix makes the text unique, so the log search below cannot match an
        // earlier run.
        String text = "希望增加夜间模式" + System.nanoTime();
        Screens.type(feedback, R.id.edit_input, text);
        Screens.click(feedback, R.id.action_commit);
        Screens.waitUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢你的反馈", Screens.lastToast());
        // The backend writes each feedback it receives to its log; the exact text must appear in a
        // feedback line there.
        assertTrue(new String(Files.readAllBytes(Paths.get("target/stub-server/server.log")), "UTF-8")
                .contains("feedback from 1: " + text));
    }

    @Test
    public void aboutShowsVersionAndResetPasswordOpensItsFlow() {
        Activity settings = settings(Screens.launchAndLogin("13800000001", "123456"));
        Screens.click(settings, R.id.item_about_us);
        Activity about = Screens.openNext();
        assertTrue(about instanceof AboutUsActivity);
        // byText fails the test unless the version label is shown.
        Screens.byText(about, "版本号：2.7.0");
        // Each activity was built separately, so the settings screen still takes clicks while the
        // about screen exists.
        Screens.click(settings, R.id.item_reset_password);
        assertTrue(Screens.openNext() instanceof PasswordRestStep1Activity);
    }

    @Test
    public void shareAppFromSettingsAddsPoints() throws Exception {
        Activity settings = settings(Screens.launchAndLogin(Screens.newAccount(), "123456"));
        shareThroughSheet(settings, R.id.item_share);
    }

    @Test
    public void sharePostCancelClosesSheetThenShareAddsPoints() throws Exception {
        Activity main = Screens.launchAndLogin(Screens.newAccount(), "123456");
        Screens.click(main, R.id.tab_circle);
        Screens.waitUntil(() -> Screens.shows(main, "教育学笔试高频考点整理"));
        Activity post = openRow(main, "教育学笔试高频考点整理");
        assertTrue(post instanceof PostDetailActivity);
        Screens.click(post, R.id.vw_share);
        Activity sheet = Screens.openNext();
        // Lets the sheet become visible before its cancel button is tapped.
        Screens.idle(300);
        Screens.click(sheet, R.id.cancel);
        assertTrue(sheet.isFinishing());
        // Null means no toast has been shown in this test at all, so cancelling must not report a
        // share.
        assertNull(Screens.lastToast());
        // The same post is then shared for real through the same button.
        shareThroughSheet(post, R.id.vw_share);
    }

    /** From the launcher, logged in: Home → 面试指导 → 答辩常见问题, a web page. */
    private static Activity openWebPage() {
        Activity main = Screens.launchAndLogin("13800000001", "123456");
        Screens.waitUntil(() -> Screens.shows(main, "教育学基础"));
        ((RecyclerView) main.findViewById(R.id.recycler_view)).scrollToPosition(6);
        Screens.idle(100);
        Activity list = openRow(main, "面试指导");
        Screens.waitUntil(() -> Screens.shows(list, "答辩常见问题"));
        Activity web = openRow(list, "答辩常见问题");
        assertTrue(web instanceof WebActivity);
        return web;
    }

    @Test
    public void webPageHandsAnHttpsDownloadToTheSystem() {
        WebView page = openWebPage().findViewById(R.id.web_view);
        String apk = "https://learning.example/download/learning.apk";
        // Calls the download listener that the activity set on the WebView directly, as the engine
        // would for an APK link.
        shadowOf(page).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1024);
        Intent view = Screens.nextStarted();
        // The app hands the download to the system as an ACTION_VIEW intent carrying the same URL.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(apk, view.getDataString());
    }

    @Test
    public void webPageAlertIsAnsweredByItsButton() {
        WebView page = openWebPage().findViewById(R.id.web_view);
        boolean[] answered = new boolean[1];
        // The receiver records that the page's alert was completed, in either direction.
        JsResult result = new JsResult(r -> answered[0] = true);
        // true means the chrome client shows the alert itself instead of leaving it to the
        // WebView.
        assertTrue(shadowOf(page).getWebChromeClient().onJsAlert(page, page.getUrl(), "已保存", result));
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.dialog_center_ok).performClick();
        assertFalse(alert.isShowing());
        assertTrue(answered[0]);
        // getResult() is true only when the alert was confirmed, not cancelled.
        assertTrue(result.getResult());
    }

    @Test
    public void webPageOpensWithProgressAndBackGoesBackInHistory() throws Exception {
        Activity web = openWebPage();
        Screens.byText(web, "答辩常见问题");
        WebView page = web.findViewById(R.id.web_view);
        String first = page.getUrl();
        assertEquals("http://articles.example/interview/defense.html", first);
        ProgressBar bar = web.findViewById(R.id.progress_bar);
        // At 40 % the bar shows that value; at 100 it hides.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // a tap on the page's first link goes to its client; the engine (Robolectric's) keeps the history
        shadowOf(page).pushEntryToHistory(first);
        // Fetches the page's HTML from the backend and takes its first href, which is relative, so
        // the host is added before loading.
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\"").matcher(get(first));
        assertTrue(link.find());
        // true means the client loaded the URL itself in the same WebView instead of letting the
        // system open it.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://articles.example" + link.group(1)));
        assertEquals("http://articles.example" + link.group(1), page.getUrl());
        // With the new URL pushed, the history holds two entries.
        shadowOf(page).pushEntryToHistory(page.getUrl());
        // Back is consumed and returns to the first page.
        assertTrue(pressBack(page));
        assertEquals(first, page.getUrl());
        // Only the first page remains, so the listener does not consume back and the activity
        // would handle it.
        assertFalse(pressBack(page));
    }
}
