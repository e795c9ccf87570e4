/*
 * Robolectric tests that drive the learning screens the way a user would and check both what each
 * screen shows and what the backend recorded. Navigation helpers build on one another: home logs
 * in, interestTab, dashboard and tree start from it, summary continues from tree, questions opens
 * a question screen from a summary, and test answers one end to end. Waiting is done with
 * Screens.waitUntil, because loads finish asynchronously on the looper. Backend state is set and
 * read directly through api(), which keeps one login token per mobile number in TOKENS.
 * questionScreen holds the controller of the screen that questions() built last, so closed() must
 * be called for that same screen before the next questions() call replaces it. The last few tests
 * build a fragment, an adapter or a banner directly in a bare host activity.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlarex.learning.bean.ImageSubject;
import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.ui.ArticleListActivity;
import com.lanlarex.learning.ui.ExercisesListActivity;
import com.lanlarex.learning.ui.LearningActivity;
import com.lanlarex.learning.ui.MyErrorActivity;
import com.lanlarex.learning.ui.RechargeActivity;
import com.lanlarex.learning.ui.TopicActivity;
import com.lanlarex.learning.ui.TopicTestModeActivity;
import com.lanlarex.learning.ui.VideoPlayActivity;
import com.lanlarex.learning.ui.adapter.MineListAdapter;
import com.lanlarex.learning.ui.fragment.SingleChoiceFragment;
import com.lanlarex.learning.ui.view.LoopViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Learning (jobs §6): the Interest tab, category screens, buying, exercises, notes, collections, rankings, articles. */
@RunWith(RobolectricTestRunner.class)
public class LearningTest {


    /** Taps the row or button showing the text, scrolling the screen's recycler_view to it first. */
    static void tap(Activity a, String text) {
        // rv is null on screens without a recycler_view; the loop below is then skipped and the
        // tap is tried at once.
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Scrolls to positions 0, 1, 2 … one at a time until the text shows or the adapter's items
        // run out, idling 20 ms after each step so the row at that position gets bound.
        for (int i = 0; !Screens.shows(a, text) && rv != null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            Screens.idle(20);
        }
        // If the text never appeared, byText fails here and the test stops with its message.
        tapIn(Screens.byText(a, text), text);
    }

    /** Taps what shows the text inside a view (the nearest clickable one holding it). */
    static void tapIn(View root, String text) {
        // views() lists text views in tree order, so the first shown view whose text equals the
        // text exactly is the one tapped.
        for (TextView t : views(root, TextView.class)) {
            if (text.contentEquals(t.getText()) && t.isShown()) {
                // Climbs from the text view to the first ancestor with a click listener; if none
                // has one, the walk ends at the root, which is clicked anyway.
                View v = t;
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                // Lets the work posted by the click run before the caller checks the screen.
                Screens.idle(10);
                return;
            }
        }
        // Lists every visible text in the view so a failing tap shows what was on screen instead.
        throw new AssertionError("nothing shows \"" + text + "\" in " + texts(root));
    }

    /**
     * Collects the view itself and then its descendants, depth first. For example, a group holding
     * a TextView A and a layout that holds TextView B gives [A, B] when asked for TextView.
     */
    static <T extends View> List<T> views(View v, Class<T> c) {
        List<T> out = new ArrayList<>();
        if (c.isInstance(v)) out.add(c.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(views(((ViewGroup) v).getChildAt(i), c));
        }
        return out;
    }

    /** The texts shown inside a view, joined by "|". */
    static String texts(View root) {
        // Starts and ends with "|", so a shown pair "A" and "B" gives "|A|B|". Tests can then
        // match "|1|" as a whole field and never as part of "|11|". Hidden and empty texts are
        // skipped, and a view with no such text gives "|".
        StringBuilder out = new StringBuilder("|");
        for (TextView t : views(root, TextView.class)) if (t.isShown() && t.length() > 0) out.append(t.getText()).append('|');
        return out.toString();
    }

    static View dialogView() {
        // Needs a dialog to have been shown already; the latest one is used, so a dialog opened
        // earlier in the test is ignored once a newer one exists.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static void tapInDialog(String text) {
        tapIn(dialogView(), text);
    }

    /** Picks the items at these positions in the tag picker's two columns and confirms. */
    static void pickTags(int first, int second) {
        // Takes the first two NumberPickers in the dialog's tree order as the two columns. The
        // numbers are given to setValue as they are, so they are picker values.
        List<NumberPicker> columns = views(dialogView(), NumberPicker.class);
        columns.get(0).setValue(first);
        columns.get(1).setValue(second);
        // Closes the picker through its confirm button, which is what applies the choice.
        tapInDialog("确定");
    }

    /** Taps the view and returns what it asked to start (or null). */
    static Intent started(Activity a, int id) {
        // Clicks the view directly by id, without looking up any text.
        a.findViewById(id).performClick();
        Screens.idle(10);
        return Screens.nextStarted();
    }

    static String waitStarted() {
        // One-element array because the lambda may only capture an effectively final local; each
        // poll stores the intent it took, so the one that ended the wait is kept.
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null);
        return screen(next[0]);
    }

    static String screen(Intent intent) {
        // Needs an explicit intent; the class name is compared with X.class.getName() in the
        // tests.
        return intent.getComponent().getClassName();
    }

    /** A call to the replacement backend as this user (a login of its own); user/login answers the user. */
    private static final Map<String, String> TOKENS = new HashMap<>();

    static String api(String mobile, String path, String form) {
        try {
            String token = TOKENS.get(mobile);
            // A request for user/login always logs in again and returns the fresh answer without
            // touching the cache, so coins() reads the current balance.
            if (token == null || path.equals("user/login")) {
                String user = Screens.post("user/login", "mobile=" + mobile + "&password=123456");
                if (path.equals("user/login")) return user;
                // Expects the JSON to have a space after the colon ("token": "…"); a token with
                // characters outside \w would not match and fails the assertion.
                Matcher m = Pattern.compile("\"token\": \"(\\w+)\"").matcher(user);
                assertTrue(m.find());
                TOKENS.put(mobile, token = m.group(1));
            }
            // The token is appended last, so a form such as "type=note" is sent as
            // "type=note&token=…".
            return Screens.post(path, form + "&token=" + token);
        } catch (IOException e) {
            // Turned into an AssertionError so api() can be called inside waitUntil lambdas
            // without declaring IOException.
            throw new AssertionError(e);
        }
    }

    static int coins(String mobile) {
        // Reads the balance from a fresh login answer rather than from the UI; the number must
        // follow "coin": with one space.
        Matcher m = Pattern.compile("\"coin\": (\\d+)").matcher(api(mobile, "user/login", ""));
        assertTrue(m.find());
        return Integer.parseInt(m.group(1));
    }

    static String mine(String mobile, String type) {
        // The tests pass "incorrect", "favorite" and "note" as the type.
        return api(mobile, "cms/myquestion", "type=" + type);
    }

    static Activity home(String mobile) {
        Activity main = Screens.launchAndLogin(mobile, "123456");
        // The home tab's text showing is the sign that its content has loaded, which the Interest
        // tab relies on.
        Screens.waitUntil(() -> Screens.shows(main, "教师资格证"));
        return main;
    }

    /** The Interest tab, opened once the Home tab has made the tutor category known. */
    static Activity interestTab(String mobile) {
        Activity main = home(mobile);
        // Opened only after home() has waited, because the Interest tab's list needs the category
        // the Home tab loads.
        main.findViewById(R.id.tab_interest).performClick();
        Screens.waitUntil(() -> Screens.shows(main, "小学语文精讲"));
        return main;
    }

    /** Home → 教师资格证 (LearningActivity). */
    static Activity dashboard(String mobile) {
        tap(home(mobile), "教师资格证");
        // openNext builds the screen the tap started; waiting for its question button means the
        // dashboard has loaded.
        Activity board = Screens.openNext();
        Screens.waitUntil(() -> Screens.shows(board, "向考官提问"));
        return board;
    }

    @Test
    public void interestTabListsTutorCategoriesAndFiltersByPickedTags() {
        Activity main = interestTab("13800000002");
        // Seed data for this account: the three texts show that the tutor categories loaded with
        // their content counts and click counts.
        assertTrue(Screens.shows(main, "共2个内容") && Screens.shows(main, "180次点击") && Screens.shows(main, "高中英语写作"));
        tap(main, "初中数学专题");
        // A category that costs nothing opens its article list straight away, with no purchase
        // dialog.
        assertEquals(ArticleListActivity.class.getName(), waitStarted());

        // The menu item with this id opens the two-column tag picker here.
        shadowOf(main).clickMenuItem(R.id.action_register);
        pickTags(1, 1); // 小学, 语文
        // Filtering reloads asynchronously, so the wait ends only once a category outside the
        // picked tags has gone.
        Screens.waitUntil(() -> !Screens.shows(main, "初中数学专题"));
        assertTrue(Screens.shows(main, "小学语文精讲") && Screens.shows(main, "【小学】"));
        assertFalse(Screens.shows(main, "高中英语写作"));
    }

    @Test
    public void buyingAPaidCategorySpendsCoinsThenOpensIt() throws Exception {
        String mobile = Screens.newAccount();
        Activity main = interestTab(mobile);
        tap(main, "小学语文精讲");
        // Confirms the purchase dialog; only then is the video screen started.
        tapInDialog("确定");
        assertEquals(VideoPlayActivity.class.getName(), waitStarted());
        // The balance is read back from the backend, not from the screen.
        assertEquals(70, coins(mobile));
        // The second tap taps no dialog: a category bought once opens directly, and a new purchase
        // dialog would block the start that waitStarted expects.
        tap(main, "小学语文精讲");
        assertEquals(VideoPlayActivity.class.getName(), waitStarted());

        Screens.byText(main, "首页").performClick();
        Screens.waitUntil(() -> Screens.shows(main, "教师资格证"));
        tap(main, "精品模板");
        Activity templates = Screens.openNext();
        Screens.waitUntil(() -> Screens.shows(templates, "说课稿模板"));
        tap(templates, "说课稿模板");
        tapInDialog("确定");
        assertEquals(ArticleListActivity.class.getName(), waitStarted());
        // From 70 to 20, so the template category cost 50 coins.
        assertEquals(20, coins(mobile));
    }

    @Test
    public void tooFewCoinsOffersRechargeAndKeepsTheCategoryClosed() throws Exception {
        Activity main = interestTab("13800000003"); // 8 coins
        tap(main, "高中英语写作");
        tapInDialog("确定");
        // Checking both the toast and the recharge start shows the refusal leads to recharging,
        // not to the category.
        assertEquals("金币余额不足，请先充值", Screens.lastToast());
        assertEquals(RechargeActivity.class.getName(), waitStarted());
        // Exactly one screen was started; the video screen never followed.
        assertEquals(null, Screens.nextStarted());
        assertEquals(8, coins("13800000003"));
        // Asks the backend directly for the category's articles, so the check does not rely on the
        // UI; the answer must carry code 11.
        assertTrue(api("13800000003", "cms/article", "cid=1003").contains("\"code\": 11"));
    }

    @Test
    public void simpleCategoryListRoutesOn() {
        Activity main = home("13800000002");
        tap(main, "教育学基础");
        Activity list = Screens.openNext();
        Screens.waitUntil(() -> Screens.shows(list, "教育学考点笔记"));
        // A category whose list has no extra step: the tapped tile opens a list of its
        // sub-categories.
        assertTrue(Screens.shows(list, "教育学原理精讲") && Screens.shows(list, "名师视频课"));
        tap(list, "教育学考点笔记");
        assertEquals(ArticleListActivity.class.getName(), waitStarted());
    }

    @Test
    public void learningDashboardShowsBannerLastPracticeTilesAndLinks() {
        Activity board = dashboard("13800000001");
        // The banner visible and its default image gone means the banner data arrived.
        assertEquals(View.VISIBLE, board.findViewById(R.id.viewpager_banner).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.iv_banner_default).getVisibility());
        // The last-practised chapter with its path, its progress and its count are shown together.
        assertTrue(Screens.shows(board, "章节练习/第一章 教育与教育学/第一节 教育的概念") && Screens.shows(board, "50%") && Screens.shows(board, "1/2"));
        Intent last = started(board, R.id.layout_last_topic);
        // Joins class name and extra into one string so a single assertion checks both; params_id
        // must be 411.
        assertEquals(TopicActivity.class.getName() + " 411", screen(last) + " " + last.getStringExtra("params_id"));
        assertEquals(ExercisesListActivity.class.getName(), screen(started(board, R.id.layout_exercises_1)));
        assertEquals(MyErrorActivity.class.getName(), screen(started(board, R.id.tv_my_error)));

        // 教育学基础 has two categories, fewer than the five tiles: those it has show their descriptions
        LearningActivity.launch(board, "1");
        Activity few = Screens.openNext();
        // Also ends the wait on the load-failure text, so a failed load fails the next assertion
        // instead of timing out.
        Screens.waitUntil(() -> Screens.shows(few, "名师视频课") || Screens.shows(few, "加载失败，点击重试"));
        assertTrue(Screens.shows(few, "名师视频课") && Screens.shows(few, "考点一网打尽"));
    }

    /** Taps a group of the chapter tree and waits until its children are loaded (the progress dialog gone). */
    static void expand(Activity tree, String group, String child) {
        // Each group loads its children only when tapped, behind a progress dialog.
        tap(tree, group);
        // Relies on the tap having shown a progress dialog; otherwise the latest dialog is an
        // older one or none.
        Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.shows(tree, child));
    }

    /** Home → 章节练习 (ExercisesListActivity). */
    static Activity tree(String mobile) {
        tap(home(mobile), "章节练习");
        Activity tree = Screens.openNext();
        // Chapter two's title showing means the top level of the tree has loaded.
        Screens.waitUntil(() -> Screens.shows(tree, "第二章 教育与社会发展"));
        return tree;
    }

    @Test
    public void chapterTreeLoadsChildrenOnExpandAndOpensTheChapterSummary() {
        Activity tree = tree("13800000001");
        // Children are not there before their group is expanded.
        assertFalse(Screens.shows(tree, "第一节 教育的概念"));
        expand(tree, "第一章 教育与教育学", "第二节 教育的起源");
        expand(tree, "第二章 教育与社会发展", "第二节 教育与经济");
        // Expanding chapter two closed chapter one, so only one group is open at a time.
        assertFalse(Screens.shows(tree, "第二节 教育的起源"));
        // Expanding a group starts no screen; only a child opens the summary.
        assertEquals(null, Screens.nextStarted());
        tap(tree, "第一节 教育与政治");
        Activity summary = Screens.openNext();
        // "3分" is the last summary field awaited, so everything checked below has loaded.
        Screens.waitUntil(() -> Screens.shows(summary, "3分"));
        assertTrue(Screens.shows(summary, "第一节 教育与政治") && Screens.shows(summary, "章节练习") && Screens.shows(summary, "已做题目"));
        Intent practice = started(summary, R.id.tv_practice_mode);
        // Practice mode starts the question screen for chapter 421.
        assertEquals(TopicActivity.class.getName() + " 421", screen(practice) + " " + practice.getStringExtra("params_id"));
        assertEquals(TopicTestModeActivity.class.getName(), screen(started(summary, R.id.tv_test_mode)));
    }

    /** From the launcher through the chapter tree to a chapter's summary (TopicDetailActivity). */
    static Activity summary(String mobile, String group, String chapter) {
        Activity tree = tree(mobile);
        // Expands the group and waits until the chapter row is visible before tapping it.
        expand(tree, group, chapter);
        tap(tree, chapter);
        Activity summary = Screens.openNext();
        // The done-question label marks the summary as loaded.
        Screens.waitUntil(() -> Screens.shows(summary, "已做题目"));
        return summary;
    }

    /** Lines of the replacement backend's log that hold the text. */
    static long logLines(String part) {
        try {
            // Counts matches in the backend's log file, found relative to the working directory;
            // tests take a count before an action and compare it with the count after.
            return Files.readAllLines(Paths.get("target/stub-server/server.log")).stream().filter(l -> l.contains(part)).count();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Replaced on every questions() call, so only the most recently opened question screen can be
     * closed with closed().
     */
    private static ActivityController<? extends Activity> questionScreen;

    /** Opens the question screen that the button starts and waits for its first question. */
    static Activity questions(Activity from, int button) throws Exception {
        // The click only records the intent; the screen is built here from that intent and run
        // through create, start and resume by setup().
        Intent intent = started(from, button);
        questionScreen = Robolectric.buildActivity(Class.forName(screen(intent)).asSubclass(Activity.class), intent).setup();
        Activity topic = questionScreen.get();
        // Waits until the pager has its adapter and the current page's fragment has a view, so
        // page() can be used right after.
        Screens.waitUntil(() -> pager(topic).getAdapter() != null && page(topic) != null);
        return topic;
    }

    /** The question screen has finished; the system destroys it, as on a device. */
    static void closed(Activity topic) {
        assertTrue(topic.isFinishing());
        // Runs the rest of the lifecycle by hand, so what the screen does on pause, stop and
        // destroy has happened before it is opened again, as the resume test needs.
        questionScreen.pause().stop().destroy();
    }

    static ViewPager pager(Activity topic) {
        return topic.findViewById(R.id.view_pager);
    }

    /** The current question's page. */
    static View page(Activity topic) {
        // Uses getCurrentItem, so after a jump or an automatic move it follows the page now shown.
        return pageAt(pager(topic), pager(topic).getCurrentItem());
    }

    static View pageAt(ViewPager pager, int position) {
        // Casts the adapter's item to a Fragment, so the adapter must hold fragments; the view is
        // null until the fragment has been created, which questions() waits out.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    @Test
    public void practiceAnswersShowResultsTheSheetJumpsAndResetStartsOver() throws Exception {
        String mobile = Screens.newAccount();
        Activity topic = questions(summary(mobile, "第一章 教育与教育学", "第二节 教育的起源"), R.id.tv_practice_mode);
        // "|1|/|2|" is the position counter: question 1 of 2.
        assertTrue(texts(page(topic)).contains("|单选题|1|/|2|"));
        // A single-choice question is answered at the first tap, and the result shows at once.
        tapIn(page(topic), "生物起源说");
        assertTrue(texts(page(topic)).contains("|正确答案：|A|你的答案：|A|本题被收藏0次，答对/作答：0/0|解析|生物起源说代表人物是勒图尔诺、沛西·能。|"));
        Screens.click(topic, R.id.iv_next);
        tapIn(page(topic), "神话起源说");
        tapIn(page(topic), "心理起源说");
        // A multiple-choice question takes several taps and is answered only on the confirm
        // button.
        tapIn(page(topic), "确认答案");
        // Picked A and C against A, B and C, so the second question counts as wrong.
        assertTrue(texts(page(topic)).contains("|正确答案：|A,B,C|你的答案：|A,C|"));

        Screens.click(topic, R.id.tv_answer_sheet);
        // Two answered, one right: the first question was right and the partial answer was wrong.
        assertTrue(texts(dialogView()).contains("共2题，已答2题，未答0题，答对1题"));
        tapIn(dialogView(), "1");
        // Tapping "1" on the sheet jumps back to the first page, position 0.
        assertEquals(0, pager(topic).getCurrentItem());
        // The done count for chapter 412 reaches the backend asynchronously, so it is polled until
        // it reads 2.
        Screens.waitUntil(() -> api(mobile, "cms/question", "cid=412&nolist=1").contains("\"did\": \"2\""));

        tap(topic, "重新答题");
        tapInDialog("确定");
        // The reset is confirmed and then runs behind a progress dialog; once that dialog is gone
        // the answers are cleared.
        Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, pager(topic).getCurrentItem());
        assertFalse(texts(page(topic)).contains("正确答案"));
        // Right after the reset the backend already reports zero done for the chapter.
        assertTrue(api(mobile, "cms/question", "cid=412&nolist=1").contains("\"did\": \"0\""));
    }

    @Test
    public void singleAndMultipleAnswersAreCheckedAndAnsweredOnce() throws Exception {
        String mobile = Screens.newAccount();
        Activity topic = questions(summary(mobile, "第二章 教育与社会发展", "第二节 教育与经济"), R.id.tv_practice_mode);
        tapIn(page(topic), "政治经济制度");
        // A second tap on the answered question changes nothing; the answer stays A.
        tapIn(page(topic), "生产力发展水平");
        assertTrue(texts(page(topic)).contains("|正确答案：|B|你的答案：|A|"));
        Screens.click(topic, R.id.iv_next);
        // All three right options are picked before confirming, so this answer matches A,B,C.
        for (String option : new String[]{"教育内容和手段", "教育的规模和速度", "教育结构"}) tapIn(page(topic), option);
        tapIn(page(topic), "确认答案");
        assertTrue(texts(page(topic)).contains("|正确答案：|A,B,C|你的答案：|A,B,C|"));
        Screens.click(topic, R.id.tv_answer_sheet);
        // Only the second question is right, so one right out of two answered.
        assertTrue(texts(dialogView()).contains("已答2题，未答0题，答对1题"));
        Screens.waitUntil(() -> api(mobile, "cms/question", "cid=422&nolist=1").contains("\"did\": \"2\""));
        String wrong = mine(mobile, "incorrect");
        // Only the wrongly answered question 318 is listed, with stored answer 0 (shown as A
        // above); 319, answered right, is absent.
        assertTrue(wrong.contains("\"id\": \"318\"") && wrong.contains("\"my_answer\": \"0\"") && !wrong.contains("\"319\""));
    }

    @Test
    public void practiceResumesAtTheLastAnsweredQuestion() throws Exception {
        String mobile = Screens.newAccount();
        Activity summary = summary(mobile, "第一章 教育与教育学", "第一节 教育的概念");
        Activity topic = questions(summary, R.id.tv_practice_mode);
        Screens.click(topic, R.id.iv_next);
        // Answers the second question, at position 1, before leaving.
        tapIn(page(topic), "家庭教育");
        topic.finish();
        closed(topic);
        // Opened again from the same summary, the screen returns to position 1 and shows the
        // answer given there.
        Activity again = questions(summary, R.id.tv_practice_mode);
        assertEquals(1, pager(again).getCurrentItem());
        assertTrue(texts(page(again)).contains("|正确答案：|C|你的答案：|A|"));
    }

    /** Answers the test's current question and waits for it to move on (or to say that it is the last). */
    static void answerInTest(Activity test, String option) {
        // Worked out before tapping, because the tap itself may move the pager.
        int next = pager(test).getCurrentItem() + 1;
        // Clears the old toast so a last-question toast left from an earlier answer cannot end the
        // wait.
        ShadowToast.reset();
        tapIn(page(test), option);
        Screens.waitUntil(() -> pager(test).getCurrentItem() == next || "已经是最后一题了".equals(Screens.lastToast()));
    }

    /** Answers the test's questions in turn (it moves on by itself), then opens its score dialog. */
    static String test(Activity summary, String... answers) throws Exception {
        Activity test = questions(summary, R.id.tv_test_mode);
        for (String answer : answers) answerInTest(test, answer);
        // The toolbar's submit action.
        Screens.click(test, R.id.action_assignment);
        // With questions left unanswered an extra confirmation is shown first, e.g. one answer out
        // of three questions.
        if (answers.length < pager(test).getAdapter().getCount()) tapInDialog("确定");
        // Waits 1.1 s of looper time; after it the latest dialog must be the score dialog.
        Screens.idle(1100);
        // Captured before the score dialog is closed, because its texts are gone afterwards.
        String score = texts(dialogView());
        tapInDialog("确定");
        // The test finishes when the score is confirmed; closed() asserts that and destroys it.
        closed(test);
        return score;
    }

    @Test
    public void testModeMovesOnByItselfAndEndsWithTheScore() throws Exception {
        String mobile = Screens.newAccount();
        Activity test = questions(summary(mobile, "第一章 教育与教育学", "第二节 教育的起源"), R.id.tv_test_mode);
        answerInTest(test, "生物起源说");
        // In test mode a single-choice answer moves on to the next question by itself.
        assertEquals(1, pager(test).getCurrentItem());
        // Arriving at the second and last of two questions already shows the last-question toast.
        assertEquals("已经是最后一题了", Screens.lastToast());
        tapIn(page(test), "神话起源说");
        answerInTest(test, "确认答案");
        // Test mode shows no correct answer after confirming.
        assertFalse(texts(page(test)).contains("正确答案"));
        // The title shows the running time; waiting until at least 00:01 makes the time in the
        // score non-zero.
        Screens.waitUntil(() -> ((TextView) test.findViewById(R.id.title_tv)).getText().toString().matches("00:0[1-9]"));
        Screens.click(test, R.id.action_assignment);
        Screens.idle(1100);
        // The whole score dialog is matched as a regex: one of two right gives 1 point, the fail
        // label and 50.0%.
        assertTrue(texts(dialogView()).matches("\\|1\\|分\\|不及格\\|共2题\\|正确率：50.0%\\|用时：00:\\d\\d\\|确定\\|"));
        tapInDialog("确定");
        closed(test);
    }

    /** The password was reset elsewhere, so the test's questions are refused: back then just leaves. */
    @Test
    public void backBeforeTheTestHasLoadedLeaves() throws Exception {
        String mobile = Screens.newAccount();
        Activity summary = summary(mobile, "第一章 教育与教育学", "第二节 教育的起源");
        // Refused only after the summary has loaded, so only the question request of the test
        // fails.
        Screens.refuseToken(mobile);
        Activity test = Screens.open(started(summary, R.id.tv_test_mode));
        // Waits for the load-failure text, so back is pressed while no question has loaded.
        Screens.waitUntil(() -> Screens.shows(test, "加载失败，点击重试"));
        test.onBackPressed();
        assertTrue(test.isFinishing());
    }

    @Test
    public void testGradeBands() throws Exception {
        Activity summary = summary(Screens.newAccount(), "第二章 教育与社会发展", "第一节 教育与政治");
        // Three of three right: 3 points, 100.0%.
        assertTrue(test(summary, "政治经济制度", "政治经济制度", "阶级社会").contains("|3|分|优秀|共3题|正确率：100.0%|"));
        // Two of three: 2/3 = 66.7%, shown as 67.0%.
        assertTrue(test(summary, "政治经济制度", "生产力", "阶级社会").contains("|2|分|及格|共3题|正确率：67.0%|"));
        // One answer of three triggers the extra confirmation in test(); 1/3 is shown as 33.0%.
        assertTrue(test(summary, "政治经济制度").contains("|1|分|不及格|共3题|正确率：33.0%|"));
    }

    @Test
    public void noteAndCollectOnAQuestion() throws Exception {
        String mobile = Screens.newAccount();
        Activity topic = questions(summary(mobile, "第二章 教育与社会发展", "第一节 教育与政治"), R.id.tv_practice_mode);
        tapIn(page(topic), "政治经济制度");
        // The note button appears only after the question has been answered, which the tap above
        // does.
        tapIn(page(topic), "编辑笔记");
        ((TextView) dialogView().findViewById(R.id.edit_input)).setText("领导权看政治经济制度");
        tapInDialog("保存");
        assertTrue(texts(page(topic)).contains("|笔记|编辑笔记|领导权看政治经济制度|"));
        TextView collect = topic.findViewById(R.id.tv_favorite);
        // The collected state is read from the text colour, so the colour must change on each
        // toggle.
        int plain = collect.getCurrentTextColor();
        Screens.click(topic, R.id.tv_favorite);
        assertFalse(plain == collect.getCurrentTextColor());
        // Both the favourite and the note reach the backend asynchronously, so they are polled
        // together for question 316.
        Screens.waitUntil(() -> mine(mobile, "favorite").contains("\"id\": \"316\"")
                && mine(mobile, "note").contains("\"note\": \"领导权看政治经济制度\""));
        Screens.click(topic, R.id.tv_favorite);
        assertEquals(plain, collect.getCurrentTextColor());
        // The second tap removes the favourite from the backend as well.
        Screens.waitUntil(() -> !mine(mobile, "favorite").contains("\"316\""));
    }

    @Test
    public void errorReportSendsTypesTextAndQuestion() throws Exception {
        Activity topic = questions(summary(Screens.newAccount(), "第二章 教育与社会发展", "第一节 教育与政治"), R.id.tv_practice_mode);
        tapIn(page(topic), "纠错");
        Activity report = Screens.openNext();
        tap(report, "答案有误");
        tap(report, "解析有误");
        Screens.type(report, R.id.edit_input, "解析与答案不符");
        // The backend logs a report as its types, its text and the question id, joined by " | ".
        String sent = ": 答案有误 | 解析有误 | 解析与答案不符 | 316";
        // Counted before sending, so a report left in the log by an earlier run does not affect
        // the check.
        long before = logLines(sent);
        Screens.click(report, R.id.action_commit);
        Screens.waitUntil(report::isFinishing);
        assertEquals("提交成功，感谢你的反馈", Screens.lastToast());
        // Exactly one new line: the report was sent once.
        assertEquals(before + 1, logLines(sent));
    }

    @Test
    public void myCollectionErrorsAndNotesListReviewAndClear() throws Exception {
        String mobile = Screens.newAccount();
        // Seeds the backend directly: two favourites, a wrong answer on 309 and a note on 301.
        api(mobile, "cms/favorite", "id=309&cancel=0");
        api(mobile, "cms/favorite", "id=301&cancel=0");
        api(mobile, "cms/answer", "id=309&answer=1");
        api(mobile, "cms/note", "id=301&note=记住创新精神");
        Activity board = dashboard(mobile);

        Activity collection = Screens.open(started(board, R.id.tv_my_collection));
        Screens.waitUntil(() -> Screens.shows(collection, "共收藏2道题"));
        assertTrue(Screens.shows(collection, "1.素质教育的核心是") && Screens.shows(collection, "2.“学而不思则罔，思而不学则殆”体现的教学原则是"));
        tap(collection, "2.“学而不思则罔，思而不学则殆”体现的教学原则是");
        Activity review = Screens.openNext();
        assertTrue(Screens.shows(review, "我的收藏"));
        // Tapping the second collected question opens the review at position 1, not at the start.
        assertEquals(1, pager(review).getCurrentItem());
        // The answer 1 seeded above for 309 shows as B.
        assertTrue(texts(page(review)).contains("|你的答案：|B|"));
        // The clear action sits on the collection screen, which is still in the stack under the
        // review.
        Screens.click(collection, R.id.action_clear);
        Screens.waitUntil(() -> Screens.shows(collection, "暂无数据"));
        assertFalse(mine(mobile, "favorite").contains("\"id\""));

        Activity errors = Screens.open(started(board, R.id.tv_my_error));
        Screens.waitUntil(() -> Screens.shows(errors, "共1道错题"));
        Activity notes = Screens.open(started(board, R.id.tv_my_note));
        Screens.waitUntil(() -> Screens.shows(notes, "共1条笔记"));
        // The notes list has no clear action.
        assertEquals(null, notes.findViewById(R.id.action_clear));
    }

    @Test
    public void rankingsListWrongAndCollectedQuestionsAndReviewThem() {
        Activity rankings = Screens.open(started(dashboard("13800000001"), R.id.layout_exercises_2));
        ViewPager tabs = rankings.findViewById(R.id.navigate_view_pager);
        // The collected list on the second tab is the last to load, so the wait ends once it shows
        // a numbered row.
        Screens.waitUntil(() -> texts(pageAt(tabs, 1)).contains("1."));
        String wrong = texts(pageAt(tabs, 0)), collected = texts(pageAt(tabs, 1)), first = "|1.“学而不思则罔，思而不学则殆”体现的教学原则是|";
        assertTrue(wrong.startsWith(first) && wrong.contains("|2.下列属于德育原则的有|"));
        // The same question heads both lists, and only the wrong list has a second row.
        assertTrue(collected.startsWith(first) && !collected.contains("2."));
        tapIn(pageAt(tabs, 0), "2.下列属于德育原则的有");
        Activity review = Screens.openNext();
        assertTrue(Screens.shows(review, "练习"));
        assertEquals(1, pager(review).getCurrentItem());
        // The review opened at the second of two questions, a multiple-choice one.
        assertTrue(texts(page(review)).contains("|多选题|2|/|2|"));
    }

    @Test
    public void articlesFilterByTagsAndOpenTheirPage() throws Exception {
        Activity main = home("13800000002");
        tap(main, "面试指导");
        Activity articles = Screens.openNext();
        Screens.waitUntil(() -> Screens.shows(articles, "答辩常见问题"));
        assertTrue(Screens.shows(articles, "中学数学试讲示范") && Screens.shows(articles, "十分钟试讲流程"));
        shadowOf(articles).clickMenuItem(R.id.action_register);
        // The numbers are picker values, as in pickTags.
        pickTags(2, 1); // 试讲, 小学
        Screens.waitUntil(() -> !Screens.shows(articles, "答辩常见问题"));
        assertFalse(Screens.shows(articles, "中学数学试讲示范"));
        tap(articles, "小学语文试讲示范");
        Activity web = Screens.openNext();
        String url = "http://articles.example/interview/trial-primary.html";
        // Robolectric's WebView only records what it was told to load.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Reads the page over a real connection to check its heading.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h1>小学语文试讲示范</h1>"));
        }
    }

    @Test
    public void pagingEndKeepsTheLoadedList() {
        Activity main = home("13800000002");
        tap(main, "学习笔记");
        Activity notes = Screens.openNext();
        Screens.waitUntil(() -> Screens.shows(notes, "教育心理学笔记（上）"));
        String shown = texts(notes.findViewById(R.id.recycler_view));
        // Counts article requests in the backend log, so the wait below can see one more being
        // made.
        long asked = logLines("cms/article HTTP");
        View list = notes.findViewById(R.id.swipe_refresh_layout);
        // A press at y 400 and a move to y 100, 10 ms later, make the drag up that asks for the
        // next page at the end of the list.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0)); // a drag up at the end
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        Screens.waitUntil(() -> logLines("cms/article HTTP") > asked);
        // Lets the answer to the extra request be applied before comparing.
        Screens.idle(500);
        // The last page brought nothing new, and the rows already loaded were kept, the second
        // notes entry among them.
        assertEquals(shown, texts(notes.findViewById(R.id.recycler_view)));
        assertTrue(shown.contains("|教育心理学笔记（下）|"));
    }

    /**
     * Every subject gets the id 390; the type and the answer are set as given.
     */
    private static Subject subject(int type, String stem, String answer, String... options) {
        Subject subject = new Subject();
        subject.setId("390");
        subject.setType(type);
        subject.setStem(stem);
        subject.setAnswer(answer);
        subject.setOption(Arrays.asList(options));
        subject.setResult(1); // answered before, so nothing is sent
        return subject;
    }

    @Test
    public void httpsStemAndAnalysisImagesAreShown() {
        Subject subject = subject(1, "图中的教学方法是", "1", "讲授法", "演示法");
        ImageSubject images = new ImageSubject();
        images.setStem("https://learning.example/img/3366cc.png");
        images.setAnaly("https://learning.example/img/cc6633.png");
        subject.setImages(images);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Same subject and flags as built above; the fragment is added synchronously with
        // commitNow so its views exist at once.
        SingleChoiceFragment page = SingleChoiceFragment.newInstance(subject, 0, 1, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The stem image is shown for an https address.
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_stem).getVisibility());

        // Reports the answer by hand; because the subject counts as answered before, nothing is
        // sent.
        page.onAnswered(subject, 0, 1);
        assertEquals(View.VISIBLE, host.findViewById(R.id.iv_parse).getVisibility());
        // No analysis text was set, so only the analysis image shows and the text stays empty.
        assertEquals("", ((TextView) host.findViewById(R.id.tv_parse)).getText().toString());
    }

    @Test
    public void aRecycledAnswerRowShowsNoAnswerOfTheSubjectBefore() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MineListAdapter adapter = new MineListAdapter();
        adapter.setData(new ArrayList<>(Arrays.asList(
                subject(1, "素质教育的核心是", "1", "面向全体学生", "培养学生的创新精神和实践能力"),
                subject(3, "教育是一种社会现象", "0", "对", "错"))));
        RecyclerView.Adapter rows = adapter; // its holder class is not visible here
        // One holder is bound twice, the way a recycled row is reused.
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(new FrameLayout(host), 0);
        rows.onBindViewHolder(row, 0);
        assertTrue(Screens.find(row.itemView, "培养学生的创新精神和实践能力") != null);
        rows.onBindViewHolder(row, 1);
        // Bound to the true/false subject, the row must no longer show the earlier subject's
        // option.
        assertNull(Screens.find(row.itemView, "培养学生的创新精神和实践能力"));
    }

    @Test
    public void aBannerOfOnePageIsNotFlipped() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoopViewPager banner = new LoopViewPager(host);
        host.setContentView(banner);
        banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A single page, the case in which the banner must not move.
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are their own keys, because instantiateItem returns the view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(host);
                page.setText("教资面试冲刺班");
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Every scroll-state change is recorded; any flip would add at least one.
        List<Integer> states = new ArrayList<>();
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                states.add(state);
            }
        });
        // Lets the first layout pass finish before auto scrolling starts.
        Screens.idle(100);
        banner.startAutoScroll(3000);
        // Waits past one 3-second interval, so a flip would have been due by then.
        Screens.idle(3500);
        // No state was recorded: the single page was never scrolled.
        assertEquals(new ArrayList<Integer>(), states);
    }
}
