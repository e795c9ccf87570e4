/*
 * Robolectric tests that drive the app's question-and-answer section end to end. Each test logs in
 * from the launcher through Screens, scrolls the home list to the style-8 entry, and opens the Q&A
 * screen. From there it checks the hot-questions tab, the teachers tab, the teacher page, asking a
 * paid question, and the question details screen against what the backend returns. Local helpers
 * find a view by its exact text anywhere in a tree, climb from that view to its clickable row, and
 * read a TextView by id. Tests that spend coins or add questions register a fresh account, so runs
 * don't see each other's changes.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.ui.AskCommitActivity;
import com.lanlarex.learning.ui.QuestionDetailsActivity;
import com.lanlarex.learning.ui.RechargeActivity;
import com.lanlarex.learning.ui.TeacherInfoActivity;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.syriro.core.util.PreferenceUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Q&A (category style 8): hot questions, teachers, the teacher page, asking a teacher, question details. */
@RunWith(RobolectricTestRunner.class)
public class QATest {

    /** From the launcher, logged in, the home list's "名师答疑" (style 8) opens QAActivity. */
    private static Activity openQA(String mobile) {
        // Returns the main screen once the login request has answered; the password is the one
        // that Screens.newAccount registers.
        Activity main = Screens.launchAndLogin(mobile, "123456");
        // The home list fills only after its network answer, so the code waits for a known
        // category title before it tries to scroll.
        Screens.waitUntil(() -> find(main.getWindow().getDecorView(), "教育学基础") != null);
        RecyclerView home = main.findViewById(R.id.recycler_view);
        // RecyclerView lays out only the rows near the viewport, so a lower row has no views to
        // find until the list scrolls to it. The loop moves 200 px at a time, at most 40 times
        // (8000 px), and stops as soon as the title exists.
        for (int i = 0; i < 40 && find(home, "名师答疑") == null; i++) {
            home.scrollBy(0, 200);
        }
        // The click listener is on the row, not on the title TextView, so the click goes through
        // row().
        row(find(home, "名师答疑")).performClick();
        // openWhenStarted waits for the intent that the click queued and builds that activity.
        Activity qa = Screens.openWhenStarted();
        // The two tabs load separately, so the wait needs a known entry on each page before any
        // test reads either tab.
        Screens.waitUntil(() -> find(page(qa, 0), "结构化面试每道题答多长时间合适？") != null
                && find(page(qa, 1), "刘芳") != null);
        return qa;
    }

    /** The view of QAActivity's tab 0 (hot questions) or 1 (teachers). */
    private static View page(Activity qa, int tab) {
        // getChildAt indexes the pager's attached child views, not adapter positions, so this
        // relies on both pages being attached in tab order.
        return ((ViewPager) qa.findViewById(R.id.navigate_view_pager)).getChildAt(tab);
    }

    /**
     * A depth-first search that returns the first TextView whose text equals the given string
     * exactly. Unlike Screens.find, it does not skip views that are not VISIBLE, so it also sees
     * hidden views.
     */
    private static View find(View v, String text) {
        // The match is exact: "10金币" does not match a view showing "付费提问（10金币）". contentEquals
        // compares the characters, so styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The instanceof test in the loop condition ends the loop at once for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The list row (the clickable view) that holds this view. */
    private static View row(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /**
     * Reads the text of the view with that id under v; the id must name a TextView.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps 刘芳 (10 coins) on the teachers tab and opens the teacher page the app starts, kept to pause/resume it. */
    private static ActivityController<TeacherInfoActivity> openTeacher(Activity qa) {
        // Clicks the row of the teacher whose price the rest of this file relies on: 10 coins, as
        // the button label checked below shows.
        row(find(page(qa, 1), "刘芳")).performClick();
        // A one-element array lets the lambda hand the intent back, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so the intent is
        // stored at the moment it is taken, not fetched again.
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null);
        assertEquals(TeacherInfoActivity.class.getName(), next[0].getComponent().getClassName());
        // Built here rather than through Screens.open so the caller keeps the controller and can
        // later pause and resume the page.
        ActivityController<TeacherInfoActivity> c = Robolectric.buildActivity(TeacherInfoActivity.class, next[0]).setup();
        // The priced button label appears only after the teacher's data has loaded.
        Screens.waitUntil(() -> find(c.get().getWindow().getDecorView(), "付费提问（10金币）") != null);
        return c;
    }

    /**
     * Scrolls the hot-questions list the same way openQA scrolls the home list (200 px steps, 40
     * at most), then clicks the question's row and opens the details screen.
     */
    private static QuestionDetailsActivity openDetails(Activity qa, String question) {
        RecyclerView list = page(qa, 0).findViewById(R.id.recycler_view);
        for (int i = 0; i < 40 && find(list, question) == null; i++) {
            list.scrollBy(0, 200);
        }
        row(find(list, question)).performClick();
        QuestionDetailsActivity d = Screens.openWhenStarted();
        // The details screen fetches its content, so the code waits until the question text shows.
        Screens.waitUntil(() -> find(d.getWindow().getDecorView(), question) != null);
        return d;
    }

    @Test
    public void hotQuestionsListTeacherQuestionAndReadsAndOpenDetails() throws Exception {
        Activity qa = openQA(Screens.newAccount());
        View item = row(find(page(qa, 0), "结构化面试每道题答多长时间合适？"));
        assertEquals("王建国", text(item, R.id.tv_name));
        assertEquals("特级教师", text(item, R.id.tv_post));
        assertEquals("从教三十年，省级面试考官", text(item, R.id.tv_university));
        assertTrue(Integer.parseInt(text(item, R.id.tv_view_count)) >= 260);   // reads only grow
        item.performClick();
        // Only the intent is checked here; the details screen itself is not built.
        Intent next = Screens.nextStarted();
        assertEquals(QuestionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getStringExtra("qid"));
    }

    @Test
    public void teachersListTitlePriceAnswersAndOpenTeacherPage() throws Exception {
        Activity qa = openQA(Screens.newAccount());
        View item = row(find(page(qa, 1), "王建国"));
        assertEquals("特级教师", text(item, R.id.tv_post));
        assertEquals("20金币", text(item, R.id.tv_price));
        // The answer count is compared as the shown string.
        assertEquals("1", text(item, R.id.tv_qa_count));
        item.performClick();
        Intent next = Screens.nextStarted();
        assertEquals(TeacherInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("601", next.getStringExtra("tid"));
    }

    @Test
    public void teacherPageShowsTeacherAndOnlyTheirQuestions() throws Exception {
        TeacherInfoActivity t = openTeacher(openQA(Screens.newAccount())).get();
        View screen = t.getWindow().getDecorView();
        // trim() makes the comparison ignore whitespace around the shown profile.
        assertEquals("专注小学语文教学与教资笔试辅导。", text(screen, R.id.tv_profile).trim());
        assertNotNull(find(screen, "小学语文试讲一定要写板书吗？"));
        // A question belonging to the other teacher must not appear. This find also searches
        // hidden views, so the text is absent from the whole page.
        assertNull(find(screen, "结构化面试每道题答多长时间合适？"));
    }

    @Test
    public void askingPaysTheTeacherAndKeepsTheQuestionUnanswered() throws Exception {
        String mobile = Screens.newAccount();
        ActivityController<TeacherInfoActivity> teacher = openTeacher(openQA(mobile));
        RecyclerView list = teacher.get().findViewById(R.id.recycler_view);
        // The row count before asking; after the page resumes it must be exactly one higher.
        int rows = list.getAdapter().getItemCount();
        Screens.click(teacher.get(), R.id.tv_pay_ask);
        AskCommitActivity ask = Screens.openWhenStarted();
        // Committing with no text must raise the toast and leave the ask screen open.
        Screens.click(ask, R.id.action_commit);
        assertEquals("问题内容不能为空", Screens.lastToast());
        assertFalse(ask.isFinishing());

        // Appending the account's mobile makes the question unique, so the search below cannot
        // match a question from another run.
        String question = "试讲需要准备教具吗？" + mobile;
        Screens.type(ask, R.id.edit_input, question);
        Screens.click(ask, R.id.action_commit);
        Screens.waitUntil(ask::isFinishing);
        // A new account starts with 100 coins and this teacher charges 10, so 100 − 10 = 90 in the
        // local user record.
        assertEquals(90, LoginManager.getInstance().getLoginUser().getCoin());
        String token = "token=" + PreferenceUtil.getString("token");
        // The balance is checked on the server too, using the token that the app saved at login.
        assertEquals(90, new JSONObject(Screens.post("user/info", token)).getJSONObject("data").getInt("coin"));
        // pagesize=100 fetches the teacher's asked list in one page, so the new question cannot
        // fall onto a later page.
        JSONArray asked = new JSONObject(Screens.post("ask/questionlist", token + "&askto=602&pagesize=100"))
                .getJSONObject("data").getJSONArray("list");
        boolean kept = false;
        for (int i = 0; i < asked.length(); i++) {
            JSONObject q = asked.getJSONObject(i);
            // Only an entry with the exact text and replied "0" counts; |= keeps the flag once any
            // entry matches.
            kept |= q.getString("question").equals(question) && q.getString("replied").equals("0");
        }
        assertTrue(kept);

        teacher.pause().resume();   // back on the teacher page, it reloads with the new question
        // Resuming makes the teacher page reload its list; the wait ends when it holds one more
        // row than before.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == rows + 1);
    }

    @Test
    public void questionDetailsShowStudentAnswerCountsAndTeacher() throws Exception {
        QuestionDetailsActivity d = openDetails(openQA(Screens.newAccount()), "小学语文试讲一定要写板书吗？");
        View screen = d.getWindow().getDecorView();
        assertEquals("王同学", text(screen, R.id.tv_student_name));
        assertEquals("要写。板书是评分项之一，要体现本课的知识脉络。", text(screen, R.id.tv_answer));
        // The answer's like count, compared as the shown string.
        assertEquals("1", text(screen, R.id.tv_like_num));
        assertEquals("刘芳", text(screen, R.id.tv_profile_name));
        // For an answered question, the block showing the answering teacher is visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.vw_teacher_info).getVisibility());
    }

    /** The password was reset elsewhere, so the question's details are refused: the screen offers a retry. */
    @Test
    public void questionDetailsThatFailToLoadOfferARetry() throws Exception {
        String mobile = Screens.newAccount();
        Activity qa = openQA(mobile);
        // Resetting the password through the backend makes the app's saved token be refused from
        // this point on, so the details request fails.
        Screens.refuseToken(mobile);
        row(find(page(qa, 0), "结构化面试每道题答多长时间合适？")).performClick();
        QuestionDetailsActivity d = Screens.openWhenStarted();
        Screens.waitUntil(() -> Screens.shows(d, "加载失败，点击重试"));
    }

    @Test
    public void tooFewCoinsOffersRechargeInsteadOfAsking() {
        Activity qa = openQA("13800000003");   // seed user with 8 coins; the cheapest teacher here asks 10
        TeacherInfoActivity t = openTeacher(qa).get();
        Screens.click(t, R.id.tv_pay_ask);
        // The confirm dialog is the latest dialog shown; its text must offer to go to recharge.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "金币不足，是否前往充值？"));
        // Tapping the confirm button must start RechargeActivity; only the queued intent is
        // checked.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(RechargeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void unansweredQuestionHidesTheAnswer() throws Exception {
        QuestionDetailsActivity d = openDetails(openQA(Screens.newAccount()), "答辩时考官追问答不上来怎么办？");
        // A question with no reply hides the whole answer block, not just its text.
        assertEquals(View.GONE, d.findViewById(R.id.vw_answer).getVisibility());
    }

    @Test
    public void pullingUpPastTheLastPageKeepsTheList() throws Exception {
        View hot = page(openQA(Screens.newAccount()), 0);
        RecyclerView list = hot.findViewById(R.id.recycler_view);
        int rows = list.getAdapter().getItemCount();
        // The pull-up loading flag is private to SwipeRefreshLayout, so it is read by reflection.
        java.lang.reflect.Field loading = SwipeRefreshLayout.class.getDeclaredField("mPullUpRefreshing");
        loading.setAccessible(true);
        SwipeRefreshLayout swipe = hot.findViewById(R.id.swipe_refresh_layout);
        // Scrolls 300 px at a time, at most 40 times, until reaching the end of the list sets the
        // flag.
        for (int i = 0; i < 40 && !loading.getBoolean(swipe); i++) {
            list.scrollBy(0, 300);   // reaching the end asks for the next page
        }
        // Fails here if no next-page request ever started.
        assertTrue(loading.getBoolean(swipe));
        // BooleanSupplier cannot throw checked exceptions, so IllegalAccessException is wrapped in
        // an AssertionError.
        Screens.waitUntil(() -> {
            try {
                return !loading.getBoolean(swipe);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // With no further page, the row count is unchanged: the existing rows are neither cleared
        // nor duplicated.
        assertEquals(rows, list.getAdapter().getItemCount());
        // isShown() is true only if the list and all its ancestors are visible.
        assertTrue(list.isShown());
    }
}
