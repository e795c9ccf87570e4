/*
 * End-to-end tests of circles, posts and comments. Each job starts from the launcher, logs in
 * through Screens and drives the app's screens on a tall screen, against the backend whose request
 * log the served helper reads. Helpers find views by their text, climb to the list row or the
 * clickable ancestor, and wait for data or for a request to be answered before asserting. Tests
 * that change data use a fresh account and, through token and newPost, their own posts with
 * stamp-based titles. Others read the seeded posts named by the constants, and a few host a
 * fragment or an adapter directly.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlarex.learning.bean.Column;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.ui.CircleAllActivity;
import com.lanlarex.learning.ui.InterestSelectActivity;
import com.lanlarex.learning.ui.MainActivity;
import com.lanlarex.learning.ui.PhotoReviewActivity;
import com.lanlarex.learning.ui.PostDetailActivity;
import com.lanlarex.learning.ui.UserProfileActivity;
import com.lanlarex.learning.ui.adapter.InterestMasterSelectAdapter;
import com.lanlarex.learning.ui.fragment.HomePostListFragment;
import com.lanlarex.learning.ui.fragment.InterestFragment;
import com.lanlarex.learning.ui.widget.FeedPhotoView;
import com.syriro.core.ui.adapter.RecyclerDataAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Circles, posts and comments (issue 7), each job from the launcher through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp") // a tall screen lays out every row of a page
public class CircleTest {

    private static final String HOT = "结构化面试的五个答题技巧"; // seed post 101 by 张老师
    private static final String NERVOUS = "第一次试讲紧张怎么办？"; // seed post 102 by 李同学
    /**
     * A reply shown on the NERVOUS post's detail; tests find its row by this text and like it.
     */
    private static final String REPLY_206 = "多练几遍，把考官当成学生就好。";

    /** The login user is cached in a static: each test starts, and leaves the app, logged out. */
    @Before
    @After
    public void loggedOut() {
        LoginManager.getInstance().logout();
    }

    private static View root(Activity a) {
        // The decor view, so searches cover the whole window rather than only the content view.
        return a.getWindow().getDecorView();
    }

    private static void await(View root, String text) {
        // Polls until some view under root shows the text.
        Screens.waitUntil(() -> Screens.find(root, text) != null);
    }

    /**
     * Climbs from the view showing the text to its ancestor that is a direct child of a
     * RecyclerView, which is the list row. The text must sit inside a RecyclerView; otherwise the
     * climb leaves the view tree and the cast fails.
     */
    private static View row(View root, String text) {
        View v = Screens.find(root, text);
        if (v == null) throw new AssertionError("no row shows " + text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Clicks the nearest ancestor with a click listener, counting the matching view itself, then
     * idles 10 ms so the click's work runs.
     */
    private static void tap(View root, String text) {
        View v = Screens.find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Screens.idle(10);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(View v, int id) {
        // Robolectric's shadow records the resource a drawable was created from, which tells the
        // follow and unfollow icons apart.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static Activity circleTab(String mobile) {
        // Logs in, then switches to the circle tab.
        Activity main = Screens.launchAndLogin(mobile, "123456");
        Screens.click(main, R.id.tab_circle);
        return main;
    }

    /** The pager page of the Circle tab: 0 hot posts, 1 my circles. */
    private static View page(Activity main, int i) {
        // Pages are taken as the pager's children by index, so both pages must already exist.
        return ((ViewPager) main.findViewById(R.id.navigate_view_pager)).getChildAt(i);
    }

    /** Circle tab → 我的圈子 → the named circle → its post list, loaded. */
    private static Activity openCircle(Activity main, String name) {
        // Switches to the my-circles page before searching it.
        Screens.click(main, R.id.vw_tab2);
        await(page(main, 1), name);
        row(page(main, 1), name).performClick();
        // The row's click starts the list screen, which openWhenStarted waits for and opens.
        Activity list = Screens.openWhenStarted();
        // Waits until the first page of posts has reached the adapter.
        Screens.waitUntil(() -> titles(list).size() > 0);
        return list;
    }

    private static Activity openPost(View root, String title) {
        row(root, title).performClick();
        Activity detail = Screens.openWhenStarted();
        // The praise label appears once the detail has loaded, and the title is then awaited too.
        await(root(detail), "点赞 ");
        Screens.waitUntil(() -> Screens.find(root(detail), title) != null);
        return detail;
    }

    private static List<String> titles(Activity list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        List<?> data = ((RecyclerDataAdapter<?, ?>) rv.getAdapter()).getData(); // null until the first page
        if (data != null) for (Object p : data) out.add(((Post) p).getTitle());
        return out;
    }

    private static List<View> photos(Activity detail) {
        RecyclerView rv = detail.findViewById(R.id.recycler_view);
        List<View> out = new ArrayList<>();
        // Counts only the photo rows that are laid out; the tall screen lets every row of a post
        // be laid out.
        for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAt(i) instanceof FeedPhotoView) out.add(rv.getChildAt(i));
        return out;
    }

    /** Scrolls the list to its end and drags on up, which asks for the next page. */
    private static void pullUp(Activity list) {
        ((RecyclerView) list.findViewById(R.id.recycler_view)).scrollBy(0, 1000000);
        // The list is first scrolled to its end, so the layout sees that it cannot scroll further.
        View swipe = list.findViewById(R.id.swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A down at y 1500, then moves up in 50 px steps to y 100, all with one timestamp. Once
        // the drag passes the touch slop, every move checks for pull-up, and the loading flag lets
        // only the first check start a load.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 1500, 0));
        for (int y = 1450; y >= 100; y -= 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 200, 100, 0));
        Screens.idle(10);
    }

    /** Whether the list is still waiting for its next page. */
    private static boolean pullingUp(Activity list) {
        try {
            // Reads the private loading flag by reflection, so the field name must match
            // SwipeRefreshLayout's.
            java.lang.reflect.Field f = com.syriro.core.ui.widget.SwipeRefreshLayout.class.getDeclaredField("mPullUpRefreshing");
            f.setAccessible(true);
            return f.getBoolean(list.findViewById(R.id.swipe_refresh_layout));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Requests for this API path that the backend has answered so far. */
    private static long served(String path) {
        try {
            // Counts log lines holding /api/v1/<path> followed by a space. The space keeps
            // qz/article from also counting qz/articlelist.
            return Files.readAllLines(Paths.get("target/stub-server/server.log")).stream()
                    .filter(l -> l.contains("/api/v1/" + path + " ")).count();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void awaitServed(String path, long before) {
        // before is the count taken ahead of the action, so this waits for a request made after
        // it.
        Screens.waitUntil(() -> served(path) > before);
        try {
            Thread.sleep(300); // lets the answer reach the app
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Screens.idle(1000); // lets a changed row finish redrawing
    }

    private static String token(String mobile) throws Exception {
        // Logs in through the API with the password 123456 and takes the token from the reply; the
        // assertion fails if none is found.
        Matcher m = Pattern.compile("\"token\": *\"(\\w+)\"")
                .matcher(Screens.post("user/login", "type=password&password=123456&mobile=" + mobile));
        assertTrue(m.find());
        return m.group(1);
    }

    /** Publishes a post in circle 数学教学 through the API (as test data) and returns its title. */
    private static String newPost(String token, String title, String... images) throws Exception {
        // The content is a JSON array of a cover part and a text part, followed by one image part
        // per given URL.
        StringBuilder content = new StringBuilder("[{\"type\":\"cover\",\"url\":\"http://api.example/img/34495e.png\",\"sort\":1},"
                + "{\"type\":\"text\",\"body\":\"正文\",\"sort\":2}");
        for (String image : images) content.append(",{\"type\":\"image\",\"url\":\"").append(image).append("\",\"sort\":3}");
        Screens.post("qz/articlepost", "token=" + token + "&column=22&title=" + title + "&content="
                + java.net.URLEncoder.encode(content + "]", "UTF-8"));
        return title;
    }

    private static String stamp() {
        // The last nine digits of nanoTime, so titles differ from those of posts left by earlier
        // runs.
        return String.valueOf(System.nanoTime() % 1000000000L);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void hotPostsShowTagsAndCountsAndOpenPostOrAuthor() throws Exception {
        // A fresh account, so follows and likes made by other tests do not show.
        Activity main = circleTab(Screens.newAccount());
        await(page(main, 0), HOT);
        View post = row(page(main, 0), HOT);
        assertNotNull(Screens.find(post, "面试指导"));
        // Checked as at least, not equal, because other tests and runs add views and comments to
        // the seeded post.
        assertTrue(Integer.parseInt(text(post, R.id.tv_view_count)) >= 356);
        assertTrue(Integer.parseInt(text(post, R.id.tv_comment_count)) >= 4);
        // Waits until the cover image has been loaded into a bitmap.
        Screens.waitUntil(() -> ((ImageView) post.findViewById(R.id.iv_cover)).getDrawable() instanceof BitmapDrawable);

        post.findViewById(R.id.iv_avatar).performClick();
        Intent profile = Screens.nextStarted();
        // The avatar opens the author's profile. nextStarted only reads the intent, so the row can
        // be clicked next.
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        post.performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is asked for by the post's id, passed as a string extra.
        assertEquals("101", detail.getStringExtra("id"));
    }

    @Test
    public void followingARecommendedCircleMovesItToMine() throws Exception {
        Activity main = circleTab(Screens.newAccount());
        Screens.click(main, R.id.vw_tab2);
        await(page(main, 1), "推荐圈子");
        // A fresh account follows nothing, so the my-circles header is absent before the follow.
        assertNull(Screens.find(page(main, 1), "我的圈子"));
        long before = served("qz/columnfavorite");
        row(page(main, 1), "笔试交流").findViewById(R.id.iv_follow).performClick();
        Screens.idle(10);
        // Only 10 ms after the click, before the server can answer, the header and the row's arrow
        // already show, so the list changes at once.
        assertNotNull(Screens.find(page(main, 1), "我的圈子"));
        assertEquals(View.VISIBLE, row(page(main, 1), "笔试交流").findViewById(R.id.iv_arrow_more).getVisibility());

        // After the server has confirmed, leaving and re-entering the tab reloads the page, and
        // the followed circle then shows no follow button.
        awaitServed("qz/columnfavorite", before);
        Screens.click(main, R.id.tab_mine);
        Screens.click(main, R.id.tab_circle);
        Screens.click(main, R.id.vw_tab2);
        await(page(main, 1), "我的圈子");
        assertEquals(View.GONE, row(page(main, 1), "笔试交流").findViewById(R.id.iv_follow).getVisibility());
    }

    @Test
    public void circlePostsLoadTheNextPageOnPullUp() throws Exception {
        String mobile = Screens.newAccount(), s = stamp(), token = token(mobile);
        // 21 posts: a full first page of 20 plus one for the second, listed newest first.
        for (int i = 1; i <= 21; i++) newPost(token, "分页" + s + "第" + i + "帖");
        Activity list = openCircle(circleTab(mobile), "数学教学");
        List<String> first = titles(list);
        assertEquals(20, first.size());
        // The newest post, number 21, heads the first page.
        assertEquals("分页" + s + "第21帖", first.get(0));

        pullUp(list);
        Screens.waitUntil(() -> titles(list).size() > 20);
        // Pull-up appends the second page, whose first entry is the oldest of this test's posts.
        assertEquals("分页" + s + "第1帖", titles(list).get(20));
    }

    @Test
    public void readingAPostShowsItsContentFirstCommentsAndCounts() throws Exception {
        Activity main = circleTab(Screens.newAccount());
        await(page(main, 0), HOT);
        Activity detail = openPost(page(main, 0), HOT);
        await(root(detail), "很实用，谢谢老师！");
        assertNotNull(Screens.find(root(detail), "张老师"));
        assertNotNull(Screens.find(root(detail), "结构化面试考查的是思维的条理性，下面是我总结的五个技巧。"));
        // Only photo rows are counted, and this seeded post has one.
        assertEquals(1, photos(detail).size());
        String comments = text(root(detail), R.id.tv_comment);
        // The header's count equals the comment count in the detail's bar.
        assertNotNull(Screens.find(root(detail), "共" + comments + "条评论"));
        assertTrue(Integer.parseInt(text(root(detail), R.id.tv_praise)) >= 2);
    }

    @Test
    public void likingAPostFollowingItsAuthorAndLikingACommentAreKept() throws Exception {
        Activity main = circleTab(Screens.newAccount());
        await(page(main, 0), NERVOUS);
        Activity detail = openPost(page(main, 0), NERVOUS);
        await(root(detail), REPLY_206);
        int likes = Integer.parseInt(text(root(detail), R.id.tv_praise));
        int commentLikes = Integer.parseInt(text(row(root(detail), REPLY_206), R.id.tv_like_num));
        // Counts are taken before the clicks, so each awaitServed below waits for the request
        // these clicks cause.
        long liked = served("qz/articlelike"), followed = served("user/follow"), cliked = served("qz/commentlike");
        Screens.click(detail, R.id.vw_praise);
        // The count rises at once, before the server answers.
        assertEquals(String.valueOf(likes + 1), text(root(detail), R.id.tv_praise));
        Screens.click(detail, R.id.iv_follow);
        row(root(detail), REPLY_206).findViewById(R.id.button_like).performClick();
        assertEquals(String.valueOf(commentLikes + 1), text(row(root(detail), REPLY_206), R.id.tv_like_num));
        awaitServed("qz/articlelike", liked);
        awaitServed("user/follow", followed);
        awaitServed("qz/commentlike", cliked);

        // Opening the post again reloads it, so the like, the follow and the comment like are
        // checked as the server stored them.
        Activity again = openPost(page(main, 0), NERVOUS);
        await(root(again), REPLY_206);
        assertEquals(String.valueOf(likes + 1), text(root(again), R.id.tv_praise));
        // Once the author is followed, the button shows the unfollow icon.
        assertEquals(R.drawable.icon_unfollow_btn, icon(root(again), R.id.iv_follow));
        View comment = row(root(again), REPLY_206);
        assertEquals(String.valueOf(commentLikes + 1), text(comment, R.id.tv_like_num));
        // A liked comment's like button is disabled.
        assertFalse(comment.findViewById(R.id.button_like).isEnabled());
    }

    @Test
    public void aPostsPhotosPageFullScreen() throws Exception {
        String mobile = Screens.newAccount();
        String title = newPost(token(mobile), "两张图" + stamp(), "http://api.example/img/112233.png", "http://api.example/img/445566.png");
        Activity list = openCircle(circleTab(mobile), "数学教学");
        Activity detail = openPost(root(list), title);
        // One photo row per image URL; the cover does not add a row.
        assertEquals(2, photos(detail).size());
        photos(detail).get(1).performClick();
        // Tapping the second photo opens the viewer on that photo.
        Activity review = Screens.openNext();
        assertEquals(PhotoReviewActivity.class, review.getClass());
        assertEquals("2/2", text(root(review), R.id.page_indicator));
        ((ViewPager) review.findViewById(R.id.photo_viewpager)).setCurrentItem(0, false);
        // Paging back updates the indicator.
        assertEquals("1/2", text(root(review), R.id.page_indicator));
    }

    @Test
    public void allCommentsOfferCopyAndReply() throws Exception {
        Activity main = circleTab(Screens.newAccount());
        await(page(main, 0), HOT);
        Activity detail = openPost(page(main, 0), HOT);
        Screens.click(detail, R.id.vw_comment);
        Activity comments = Screens.openWhenStarted();
        await(root(comments), "很实用，谢谢老师！");
        assertNotNull(Screens.find(root(comments), "共" + text(root(detail), R.id.tv_comment) + "条评论"));

        // Tapping a comment row opens a dialog offering copy and reply.
        row(root(comments), "很实用，谢谢老师！").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("很实用，谢谢老师！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying puts the comment's text on the clipboard and confirms with a toast.
        assertEquals("已复制", Screens.lastToast());

        row(root(comments), "很实用，谢谢老师！").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply).performClick();
        Activity reply = Screens.openNext();
        // The reply screen's hint names the author of the comment being answered.
        assertEquals("回复 李同学：", ((TextView) reply.findViewById(R.id.edit_input)).getHint().toString());
    }

    @Test
    public void writingACommentAndAReplyShowsThemAndAnEmptyOneIsRefused() throws Exception {
        String mobile = Screens.newAccount();
        String title = newPost(token(mobile), "评论我" + stamp()), mine = "沙发" + stamp(), reply = "回复" + stamp();
        Activity list = openCircle(circleTab(mobile), "数学教学");
        Activity detail = openPost(root(list), title);
        Screens.click(detail, R.id.vw_comment);
        Activity comments = Screens.openWhenStarted();
        Screens.click(comments, R.id.vw_comment);
        Activity add = Screens.openNext();
        tap(root(add), "提交");
        // An empty comment is refused with a toast and starts no screen.
        assertEquals("请输入回复内容", Screens.lastToast());
        assertNull(Screens.nextStarted());

        Screens.type(add, R.id.edit_input, mine);
        tap(root(add), "提交");
        // Submitting returns to a comment list that shows the new comment.
        Activity shown = Screens.openWhenStarted();
        await(root(shown), mine);
        row(root(shown), mine).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reply).performClick();
        Activity answer = Screens.openNext();
        Screens.type(answer, R.id.edit_input, reply);
        tap(root(answer), "提交");
        Activity after = Screens.openWhenStarted();
        await(root(after), reply);
        // The reply row quotes the comment it answers.
        assertEquals(mine, text(row(root(after), reply), R.id.tv_pre_content));
    }

    /** All circles (nothing in the app starts this screen, see the README) → 学科教学's circles. */
    private static View subjectCircle(Activity main) {
        // Each call opens a new all-circles screen, so its rows are read fresh from the server;
        // the category tab is found by its two-line label.
        CircleAllActivity.launch(main);
        Activity all = Screens.openNext();
        await(root(all), "面试指导");
        tap(root(all), "学科\n教学");
        await(root(all), "语文教学");
        return row(root(all), "语文教学");
    }

    @Test
    public void allCirclesFollowAndUnfollow() throws Exception {
        Activity main = Screens.launchAndLogin(Screens.newAccount(), "123456");
        long before = served("qz/columnfavorite");
        // Follows the circle whose row subjectCircle returns.
        subjectCircle(main).findViewById(R.id.iv_follow).performClick();
        awaitServed("qz/columnfavorite", before);
        View followed = subjectCircle(main);
        // Reopened, the circle shows the unfollow icon.
        assertEquals(R.drawable.icon_unfollow_btn, icon(followed, R.id.iv_follow));
        followed.findViewById(R.id.iv_follow).performClick();
        // The follow already added one log line, so before + 1 waits for the unfollow's request.
        awaitServed("qz/columnfavorite", before + 1);
        // A fresh screen shows the follow icon again.
        assertEquals(R.drawable.icon_follow_btn, icon(subjectCircle(main), R.id.iv_follow));
    }

    @Test
    public void postEditorPicksUpToTwoInterestTags() throws Exception {
        // The post editor is reached from a circle's list through its publish button.
        Activity list = openCircle(circleTab(Screens.newAccount()), "面试指导");
        tap(root(list), "发布");
        Activity edit = Screens.openNext();
        Screens.type(edit, R.id.edit_title, "面试前的准备清单");
        edit.findViewById(R.id.tv_tag_group).performClick();
        // The tag row asks for a result, and the picker is opened by hand from that intent.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(InterestSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity pick = Screens.open(asked.intent);
        await(root(pick), "笔试交流");
        tap(root(pick), "面试指导");
        tap(root(pick), "笔试交流");
        tap(root(pick), "资料分享");
        // A third tag is refused with a toast, leaving the first two selected.
        assertEquals("最多只能选择两个", Screens.lastToast());
        tap(root(pick), "完成");
        assertTrue(pick.isFinishing());

        // The picker's result is handed to the editor by hand, as a real return from
        // startActivityForResult would deliver it.
        shadowOf(edit).receiveResult(asked.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        Screens.idle(1000);
        View tags = edit.findViewById(R.id.tv_tag_group);
        assertNotNull(Screens.find(tags, "面试指导"));
        assertNotNull(Screens.find(tags, "笔试交流"));
        assertNull(Screens.find(tags, "资料分享"));
        // The title typed before picking survives the round trip.
        assertEquals("面试前的准备清单", ((TextView) edit.findViewById(R.id.edit_title)).getText().toString());
    }

    @Test
    public void columnAndRecommendedFeedsLoadAndOpenPosts() throws Exception {
        // No screen of the app hosts these two feeds (see the README); they are shown in the main
        // screen's container by its own showFragment.
        MainActivity main = (MainActivity) Screens.launchAndLogin(Screens.newAccount(), "123456");
        Column column = new Column();
        column.setId("10");
        column.setName("教师招聘");
        main.showFragment(HomePostListFragment.newInstance(column));
        // Waits until the fragment's list has rows.
        Screens.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() > 0);
        RecyclerView posts = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < posts.getChildCount(); i++) { // only circles of column 教师招聘
            assertTrue(text(posts.getChildAt(i), R.id.tv_tag).matches("面试指导|笔试交流|资料分享"));
        }
        String title = text(posts.getChildAt(0), R.id.tv_title);
        // The opened screen must show the same title as the tapped row.
        posts.getChildAt(0).performClick();
        await(root(Screens.openNext()), title);

        main.showFragment(new InterestFragment());
        Screens.waitUntil(() -> main.findViewById(R.id.filter_essence) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() > 0);
        View first = ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0);
        // The recommended row's text is expected on the screen that row opens.
        String recommended = text(first, R.id.tv_content);
        first.performClick();
        await(root(Screens.openNext()), recommended);
    }

    // ---- rules and branches --------------------------------------------------------------------

    @Test
    public void aPostAndACommentAreLikedOnlyOnce() throws Exception {
        Activity main = circleTab(Screens.newAccount());
        await(page(main, 0), NERVOUS);
        Activity detail = openPost(page(main, 0), NERVOUS);
        await(root(detail), REPLY_206);
        int likes = Integer.parseInt(text(root(detail), R.id.tv_praise));
        long liked = served("qz/articlelike"), cliked = served("qz/commentlike");
        // Each like is clicked twice, and the comment's is reached through both its count and its
        // button; the test expects just one request for each.
        Screens.click(detail, R.id.vw_praise);
        Screens.click(detail, R.id.vw_praise);
        View comment = row(root(detail), REPLY_206);
        comment.findViewById(R.id.tv_like_num).performClick();
        comment.findViewById(R.id.tv_like_num).performClick();
        comment.findViewById(R.id.button_like).performClick();
        awaitServed("qz/articlelike", liked);
        awaitServed("qz/commentlike", cliked);
        // Leaves time for any extra requests to be logged before counting.
        Thread.sleep(500);
        assertEquals(String.valueOf(likes + 1), text(root(detail), R.id.tv_praise));
        assertEquals(liked + 1, served("qz/articlelike"));
        assertEquals(cliked + 1, served("qz/commentlike"));
    }

    @Test
    public void unfollowingTheAuthorIsKept() throws Exception {
        Activity main = circleTab(Screens.newAccount());
        await(page(main, 0), NERVOUS);
        Activity detail = openPost(page(main, 0), NERVOUS);
        // Before following, the follow icon shows.
        assertEquals(R.drawable.icon_follow_btn, icon(root(detail), R.id.iv_follow));
        long before = served("user/follow");
        Screens.click(detail, R.id.iv_follow);
        awaitServed("user/follow", before);
        assertEquals(R.drawable.icon_unfollow_btn, icon(root(detail), R.id.iv_follow));
        Screens.click(detail, R.id.iv_follow);
        // before + 1 waits for the second request, the unfollow.
        awaitServed("user/follow", before + 1);
        assertEquals(R.drawable.icon_follow_btn, icon(root(detail), R.id.iv_follow));

        Activity again = openPost(page(main, 0), NERVOUS);
        // A reload keeps the unfollowed state.
        assertEquals(R.drawable.icon_follow_btn, icon(root(again), R.id.iv_follow));
    }

    @Test
    public void aQuotedCommentThatWasDeletedShowsAsDeleted() throws Exception {
        Activity main = circleTab(Screens.newAccount());
        await(page(main, 0), HOT);
        Activity detail = openPost(page(main, 0), HOT);
        Screens.click(detail, R.id.vw_comment);
        Activity comments = Screens.openWhenStarted();
        await(root(comments), "答辩我下次单独写一篇。");
        View quoting = row(root(comments), "答辩我下次单独写一篇。");
        // A reply whose quoted comment was deleted shows a placeholder, and the deleted text shows
        // nowhere on the list.
        assertNotNull(Screens.find(quoting, "该评论已被删除"));
        assertNull(Screens.find(quoting, "能不能再讲讲答辩？"));
        assertNull(Screens.find(root(comments), "能不能再讲讲答辩？"));
        View quotingKept = row(root(comments), "同感，附上我的笔记。");
        assertEquals("很实用，谢谢老师！", text(quotingKept, R.id.tv_pre_content));
        // The quote's time line is the quoted comment's time plus its floor label.
        assertEquals(text(row(root(comments), "很实用，谢谢老师！"), R.id.tv_time) + " 1楼", text(quotingKept, R.id.tv_pre_time));
    }

    @Test
    public void pullingUpPastTheLastPageAddsNothing() throws Exception {
        Activity list = openCircle(circleTab(Screens.newAccount()), "笔试交流");
        List<String> all = titles(list);
        // Fewer than 20 posts fit one page, so every pull-up finds nothing new.
        assertTrue(all.size() < 20);
        long before = served("qz/articlelist");
        pullUp(list);
        // The first pull-up still sends a request.
        awaitServed("qz/articlelist", before);
        // Waits for the loading flag to clear, since a pull-up is ignored while it is set.
        Screens.waitUntil(() -> !pullingUp(list));
        pullUp(list);
        awaitServed("qz/articlelist", before + 1);
        // After a second request, the list is unchanged.
        assertEquals(all, titles(list));
        assertNotNull(Screens.find(root(list), "教育学笔试高频考点整理"));
    }

    @Test
    public void aFailedPageKeepsTheShownPostsAndAFailedFirstLoadOffersRetry() throws Exception {
        String mobile = Screens.newAccount();
        Activity list = openCircle(circleTab(mobile), "笔试交流");
        String first = titles(list).get(0);
        // From here, requests with this account's token fail, as the assertions below expect.
        Screens.refuseToken(mobile);
        long before = served("qz/articlelist");
        pullUp(list);
        awaitServed("qz/articlelist", before);
        Screens.waitUntil(() -> !pullingUp(list));
        // A failed next page keeps the shown posts and shows no error view.
        assertNotNull(Screens.find(root(list), first));
        assertNull(Screens.find(root(list), "加载失败，点击重试"));

        // Reopening the list with its intent makes the first load fail, which shows the error view
        // with retry.
        Activity again = Screens.open(list.getIntent());
        awaitServed("qz/articlelist", before + 1);
        await(root(again), "加载失败，点击重试");
    }

    /**
     * Tags with only a name set, which is all the adapter test needs.
     */
    private static List<Tag> tags(String... names) {
        List<Tag> out = new ArrayList<>();
        for (String name : names) {
            Tag tag = new Tag();
            tag.setName(name);
            out.add(tag);
        }
        return out;
    }

    @Test
    public void aMasterTagTappedAfterNewTagsAreSetIsTheOnlySelectedOne() {
        // A bare activity hosts the adapter, so this test does not go through the app's screens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView masters = new RecyclerView(host);
        masters.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(masters);
        InterestMasterSelectAdapter adapter = new InterestMasterSelectAdapter();
        adapter.setData(tags("教师招聘", "学科教学", "教育考试", "资料分享"));
        masters.setAdapter(adapter);
        Screens.idle(10);
        // Selects the last of the four tags.
        masters.findViewHolderForAdapterPosition(3).itemView.performClick();
        Screens.idle(10);

        // New data is set and the list redrawn before the second tap.
        adapter.setData(tags("语文", "数学"));
        adapter.notifyDataSetChanged();
        Screens.idle(10);
        // After the tap, position 1 of the new list must be selected and position 0 must not be.
        masters.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(adapter.getData().get(0).isSelected());
        assertTrue(adapter.getData().get(1).isSelected());
    }
}
