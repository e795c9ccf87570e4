/*
 * Drives the video screens under Robolectric, each test logging a fresh account in through Screens
 * and reaching a course player either from the home row "视频课程" or from the video list. Tests wait
 * on what the screen shows through Screens.waitUntil rather than on fixed delays. The private
 * helpers find views by their text: row climbs from a found text to its RecyclerView item, shown
 * searches an activity's content view, firstPicker digs a NumberPicker out of a dialog, and
 * assertPlaying reads the player's title and media URL. The expected titles, URLs and comments are
 * the course data the app loads.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlarex.learning.ui.VideoListActivity;
import com.lanlarex.learning.ui.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Videos (jobs §8): a course's videos, switching video, its details and comments, the video list. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** From the launcher as a new user: home, the style-3 category "视频课程", its player page. */
    private static Activity openCourse() throws Exception {
        Activity main = Screens.launchAndLogin(Screens.newAccount(), "123456");
        Screens.waitUntil(() -> Screens.find(main.getWindow().getDecorView(), "视频课程") != null);
        row(main, "视频课程").performClick();
        Activity video = Screens.openWhenStarted();
        // The course counts as open only once its first comment is shown, so callers can find rows
        // at once.
        Screens.waitUntil(() -> Screens.find(video.findViewById(R.id.navigate_view_pager), "讲得很清楚，终于听懂了。") != null);
        return video;
    }

    private static NumberPicker firstPicker(View v) {
        // Depth-first and in child order, so the first picker met is returned; null when the tree
        // holds none.
        if (v instanceof NumberPicker) return (NumberPicker) v;
        // The instanceof test is in the loop condition, so a leaf view that is not a NumberPicker
        // skips the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
            if (p != null) return p;
        }
        return null;
    }

    private static boolean shown(Activity activity, String text) {
        return Screens.find(activity.findViewById(android.R.id.content), text) != null;
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        // On the player page the search stays inside navigate_view_pager, which holds the video
        // and comment lists; other screens search all content.
        View v = Screens.find(activity.findViewById(activity instanceof VideoPlayActivity ? R.id.navigate_view_pager
                : android.R.id.content), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static void assertPlaying(Activity video, String title, String url) {
        // The box's first child is read as a TextView, its text being the video title and its
        // content description the media URL.
        TextView player = (TextView) ((ViewGroup) video.findViewById(R.id.app_video_box)).getChildAt(0);
        assertEquals(title, player.getText().toString());
        assertEquals(url, player.getContentDescription());
    }

    @Test
    public void leavingAfterAPauseReleasesTheScreenLock() throws Exception {
        Activity main = Screens.launchAndLogin(Screens.newAccount(), "123456");
        Screens.waitUntil(() -> Screens.find(main.getWindow().getDecorView(), "视频课程") != null);
        row(main, "视频课程").performClick();
        // A one-element array lets the lambda store the intent, since a lambda may only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null);
        // Built from that intent through its own controller, so the test can pause and resume it.
        ActivityController<VideoPlayActivity> video = Robolectric.buildActivity(VideoPlayActivity.class, next[0]).setup();
        Screens.waitUntil(() -> ShadowPowerManager.getLatestWakeLock() != null);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The pause and resume come before the back press, so the lock must be released on leaving
        // even after that round trip.
        video.pause().resume();   // the user switches apps and comes back
        video.get().onBackPressed();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void courseLoadsAndPlaysItsFirstVideo() throws Exception {
        Activity video = openCourse();
        assertPlaying(video, "第一课 教育学概述", "http://api.example/media/intro.mp4");
        TextView time = row(video, "第二课 教育与人的发展").findViewById(R.id.tv_time);
        // The stamp is in seconds, so ×1000 gives the milliseconds Date needs; formatting here in
        // the default zone matches what the row shows.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(new Date(1699800000L * 1000)), time.getText().toString());
    }

    @Test
    public void chosenVideoPlaysAndDetailsAndCommentsFollow() throws Exception {
        Activity video = openCourse();
        row(video, "第二课 教育与人的发展").performClick();
        assertPlaying(video, "第二课 教育与人的发展", "http://api.example/media/development.mp4");
        Screens.waitUntil(() -> shown(video, "遗传、环境、学校教育和个体主观能动性。\n\n"));
        assertEquals("第二课 教育与人的发展", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        // The first video's comment disappearing shows the comment list was reloaded for the
        // chosen video.
        Screens.waitUntil(() -> !shown(video, "讲得很清楚，终于听懂了。"));
    }

    @Test
    public void videoCommentIsLikedAndPostedAndTheListRefreshes() throws Exception {
        Activity video = openCourse();
        View liked = row(video, "讲得很清楚，终于听懂了。");
        // The liked row's parent is the comment list, kept so the test can scroll it later.
        RecyclerView comments = (RecyclerView) liked.getParent();
        liked.findViewById(R.id.button_like).performClick();
        Screens.byText(video, "写评论…").performClick();
        Activity add = Screens.openNext();
        // nanoTime makes the text unique, so it cannot match a comment posted on an earlier run.
        String text = "视频评论" + System.nanoTime();
        Screens.type(add, R.id.edit_input, text);
        Screens.byText(add, "提交").performClick();
        Screens.waitUntil(() -> {
            // A new comment lands at the end, and a RecyclerView only has views for bound
            // positions, so each poll scrolls to the last item first.
            comments.scrollToPosition(comments.getAdapter().getItemCount() - 1);
            return shown(video, text);
        });
        // Back at the top, the first comment's row is bound again before its like button is read.
        comments.scrollToPosition(0);
        Screens.idle(100);
        // reloaded from the server: this user's like is kept there
        assertFalse(row(video, "讲得很清楚，终于听懂了。").findViewById(R.id.button_like).isEnabled());
    }

    @Test
    public void videoListFiltersByPickedLevelAndOpensThePlayer() throws Exception {
        Activity main = Screens.launchAndLogin(Screens.newAccount(), "123456");
        VideoListActivity.launch(main, "3");
        Activity list = Screens.openNext();
        Screens.waitUntil(() -> shown(list, "第一课 教育学概述"));
        // Under the starting level the third lesson is absent, which gives the filter something to
        // change.
        assertFalse(shown(list, "第三课 课程与教学"));

        shadowOf(list).clickMenuItem(R.id.action_register);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Value 1 picks the second entry of the first column, the level under which the third
        // lesson is listed.
        firstPicker(picker.getWindow().getDecorView()).setValue(1);
        Screens.find(picker.getWindow().getDecorView(), "确定").performClick();
        Screens.waitUntil(() -> shown(list, "第三课 课程与教学") && !shown(list, "第一课 教育学概述"));
        assertEquals("数学(全部)", ((TextView) row(list, "第三课 课程与教学").findViewById(R.id.tv_subtitle)).getText().toString());

        row(list, "第三课 课程与教学").performClick();
        Intent next = Screens.nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("cid"));
        Activity video = Screens.open(next);
        // The player box is filled in asynchronously, and assertPlaying reads its child 0, so the
        // test waits for that child.
        Screens.waitUntil(() -> video.findViewById(R.id.app_video_box) != null
                && ((ViewGroup) video.findViewById(R.id.app_video_box)).getChildCount() > 0);
        assertPlaying(video, "第三课 课程与教学", "http://api.example/media/curriculum.mp4");
    }
}
