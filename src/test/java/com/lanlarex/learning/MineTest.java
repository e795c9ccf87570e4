/*
 * Robolectric tests for the Mine tab, profiles, follow lists, comments, points and the screens for
 * editing a user's info. They log in through Screens, read the results on screen, and check or set
 * backend state with direct posts: token, info and fan. Screens opened for a result are opened
 * with openStarted, which keeps the starting intent in started. returnTo then hands the finished
 * screen's result back to its caller, so it must come after the openStarted call for that screen
 * and before the next one. Gallery and deviceWithPhoto give the avatar picker one photo to choose.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlarex.learning.bean.City;
import com.lanlarex.learning.ui.PostDetailActivity;
import com.lanlarex.learning.ui.SelectCityActivity;
import com.lanlarex.learning.ui.UserInfoNickActivity;
import com.lanlarex.learning.ui.UserInfoSignEditActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine and profiles: my profile, other users, posts, fans and follows, my comments, edit my info, city, points. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Overwritten by each openStarted call; returnTo passes it back as the request intent, which
     * is how the caller's result handling matches the screen that finished.
     */
    private static Intent started;

    /** Logs in from the launcher and opens the Mine tab once it shows the user. */
    private static Activity mine(String mobile) {
        Activity main = Screens.launchAndLogin(mobile, "123456");
        // The name being filled in shows that the user info has loaded.
        Screens.click(main, R.id.tab_mine);
        Screens.waitUntil(() -> text(main, R.id.tv_name).length() > 0);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T openStarted() {
        // Takes the intent first so a later returnTo can use it.
        started = Screens.nextStarted();
        return Screens.open(started);
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    private static void returnTo(Activity caller, Activity done) {
        assertTrue(done.isFinishing());
        // Passes on whatever result code and data the finished screen set.
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Waits until the screen shows the text, then returns its view. */
    private static View shown(Activity a, String text) {
        View[] v = new View[1];
        Screens.waitUntil(() -> {
            try {
                // byText throws AssertionError while the text is absent; catching it turns the
                // lookup into a poll.
                v[0] = Screens.byText(a, text);
                return true;
            } catch (AssertionError e) {
                return false;
            }
        });
        return v[0];
    }

    private static String token(String mobile) throws Exception {
        // Logs in with the password 123456 and takes the token from the data object of the answer.
        return data(Screens.post("user/login", "mobile=" + mobile + "&password=123456")).getString("token");
    }

    private static JSONObject data(String answer) throws Exception {
        return new JSONObject(answer).getJSONObject("data");
    }

    private static JSONObject info(String token) throws Exception {
        return data(Screens.post("user/info", "token=" + token));
    }

    /** A fresh account that follows the given one; returns its token. */
    private static String fan(String token) throws Exception {
        String t = token(Screens.newAccount());
        // The fan follows the given user by the id read from that user's info.
        Screens.post("user/follow", "token=" + t + "&id=" + info(token).getString("id"));
        return t;
    }

    private static View tabBadge(Activity a, int tab) {
        // The count sits in each tab's custom view, so tabs without one cannot be read this way.
        return ((TabLayout) a.findViewById(R.id.navigate_tab_layout)).getTabAt(tab).getCustomView().findViewById(R.id.tv_count);
    }

    @Test
    public void mineTabShowsMe() throws Exception {
        String mobile = Screens.newAccount();
        // The fan is made before the tab opens, so the fan count below is 1.
        fan(token(mobile));
        Activity main = mine(mobile);
        // A new account's default name is the prefix plus the number from index 7: "13800000002"
        // gives "0002".
        assertEquals("用户" + mobile.substring(7), text(main, R.id.tv_name));
        assertEquals("这个人很懒，什么都没留下", text(main, R.id.tv_signature));
        assertEquals("0", text(main, R.id.tv_post_num));
        assertEquals("0", text(main, R.id.tv_follow));
        assertEquals("1", text(main, R.id.tv_fans));
        // byText fails if the text is missing, so these calls assert the entries exist.
        Screens.byText(main, "评论");
        Screens.byText(main, "金币充值");
        Screens.byText(main, "积分");
    }

    @Test
    public void anotherUsersProfileFollowsAndUnfollows() throws Exception {
        String mobile = Screens.newAccount();
        String fan = fan(token(mobile));
        Activity main = mine(mobile);
        Screens.click(main, R.id.layout_fans);
        Activity fans = Screens.openNext();
        String name = info(fan).getString("username");
        ((View) shown(fans, name).getParent().getParent()).findViewById(R.id.iv_avatar).performClick();
        Activity profile = openStarted();
        // The profile's title becomes the user's name once it has loaded.
        Screens.waitUntil(() -> name.contentEquals(profile.getTitle()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_follow).getVisibility());
        Screens.byText(profile, "全部");
        Screens.byText(profile, "推荐");
        Screens.byText(profile, "采纳");

        profile.findViewById(R.id.vw_follow).performClick();
        // The count on the Mine tab follows each toggle while the profile is still open.
        Screens.waitUntil(() -> text(main, R.id.tv_follow).equals("1"));
        profile.findViewById(R.id.vw_follow).performClick();
        Screens.waitUntil(() -> text(main, R.id.tv_follow).equals("0"));
    }

    @Test
    public void myPostsTabsWithBadgesOpenThePost() {
        Activity main = mine("13800000001");
        Screens.click(main, R.id.layout_post_num);
        Activity posts = Screens.openNext();
        // The tabs are counted separately: the one at index 2 shows 2 and the one at index 1 shows
        // 1.
        Screens.waitUntil(() -> ((TextView) tabBadge(posts, 2)).getText().toString().equals("2")
                && ((TextView) tabBadge(posts, 1)).getText().toString().equals("1"));
        ((View) shown(posts, "教育学笔试高频考点整理").getParent().getParent()).performClick();
        Activity detail = openStarted();
        assertEquals(PostDetailActivity.class, detail.getClass());
        shown(detail, "把近五年真题里出现最多的考点整理成了一张表。");
    }

    @Test
    public void fansFollowBackAndFollowsUnfollow() throws Exception {
        String mobile = Screens.newAccount();
        String fan = fan(token(mobile));
        String name = info(fan).getString("username");
        Activity main = mine(mobile);
        Screens.click(main, R.id.layout_fans);
        Activity fans = Screens.openNext();
        assertEquals("我的粉丝", text(fans, R.id.title_tv));
        ((View) shown(fans, name).getParent().getParent()).findViewById(R.id.iv_follow).performClick();
        Screens.waitUntil(() -> text(main, R.id.tv_follow).equals("1"));

        Screens.click(main, R.id.layout_follow);
        Activity follows = Screens.openNext();
        assertEquals("我的关注", text(follows, R.id.title_tv));
        ImageView followed = ((View) shown(follows, name).getParent().getParent()).findViewById(R.id.iv_follow);
        // The follow icon is checked by the drawable resource it was built from.
        assertEquals(R.drawable.icon_follow_checked, shadowOf(followed.getDrawable()).getCreatedFromResId());
        followed.performClick();
        Screens.waitUntil(() -> text(main, R.id.tv_follow).equals("0"));
        // After the unfollow the fan has no fans left.
        assertEquals(0, info(fan).getInt("count_fans"));
    }

    @Test
    public void myCommentsReceivedAndSentOpenThePost() {
        Activity main = mine("13800000001");
        ((View) Screens.byText(main, "评论").getParent()).performClick();
        Activity comments = Screens.openNext();
        shown(comments, "同感，附上我的笔记。");
        shown(comments, "多练几遍，把考官当成学生就好。");
        ((View) Screens.byText(comments, "同感，附上我的笔记。").getParent()).findViewById(R.id.vw_post).performClick();
        Activity detail = openStarted();
        shown(detail, "结构化面试的五个答题技巧");
    }

    /** The device's gallery: one photo. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, because the provider is created by Robolectric and has no other way to receive
         * the path.
         */
        static String photo;

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The row has two values, the path first; MatrixCursor requires the caller's
            // projection to have the same number of columns.
            MatrixCursor c = new MatrixCursor(columns);
            // Returns the same row for every query, whatever the uri, selection or order.
            c.addRow(new Object[]{photo, "Camera"});
            return c;
        }

        @Override public String getType(Uri uri) {
            return null;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** One 300x200 photo in the device's gallery. */
    private static void deviceWithPhoto() throws Exception {
        // A real PNG file, so the picked file can be decoded later.
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        Gallery.photo = photo.getPath();
        // Registered under the media store's authority, so queries for the device's images reach
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Reported as mounted, so external storage is counted as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Edit my info → avatar: picks the gallery's photo and crops it; the upload then starts. */
    private static void pickAvatar(Activity edit) {
        Screens.click(edit, R.id.user_avatar_layout);
        Activity gallery = openStarted();
        ((android.support.v7.widget.RecyclerView) gallery.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // The gallery's result goes back to the edit screen, which then starts the clip screen.
        returnTo(edit, gallery);
        Activity clip = openStarted();
        // Cropping is confirmed, and the upload starts from the edit screen once it gets the
        // result.
        Screens.click(clip, R.id.action_done);
        Screens.waitUntil(clip::isFinishing);
        returnTo(edit, clip);
    }

    /** The password was reset elsewhere, so the avatar's upload is refused: the app says so and no progress dialog stays. */
    @Test
    public void avatarUploadWithRefusedTokenFails() throws Exception {
        deviceWithPhoto();
        String mobile = Screens.newAccount();
        Activity main = mine(mobile);
        Screens.click(main, R.id.iv_user_info_edit);
        Activity edit = openStarted();
        // Refused after the edit screen has loaded, so only the upload fails.
        Screens.refuseToken(mobile);
        pickAvatar(edit);
        Screens.waitUntil(() -> "上传失败，请重试".equals(Screens.lastToast()));
        // Gives time for a dismiss posted after the toast before checking the dialog.
        Screens.idle(400);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress == null || !progress.isShowing());
    }

    @Test
    public void editMyInfoSavesItAndMineShowsIt() throws Exception {
        deviceWithPhoto();
        String mobile = Screens.newAccount();
        Activity main = mine(mobile);
        Screens.click(main, R.id.iv_user_info_edit);
        Activity edit = openStarted();

        Screens.click(edit, R.id.master_user_name);
        Activity nick = openStarted();
        Screens.type(nick, R.id.nickname_et, "小明");
        Screens.click(nick, R.id.action_done);
        returnTo(edit, nick);
        Screens.click(edit, R.id.user_sign_layout);
        Activity sign = openStarted();
        Screens.type(sign, R.id.sign_et, "天天向上");
        Screens.click(sign, R.id.action_done);
        returnTo(edit, sign);
        Screens.click(edit, R.id.master_user_gender);
        Dialog gender = ShadowDialog.getLatestDialog();
        // Picks female, which the backend stores as sex 2.
        gender.findViewById(R.id.dialog_female).performClick();
        gender.findViewById(R.id.dialog_center_ok).performClick();
        Screens.click(edit, R.id.master_user_birthday);
        Dialog birthday = ShadowDialog.getLatestDialog();
        // Sets the first NumberPicker found, so the year column must come first in the dialog's
        // tree.
        find(birthday.getWindow().getDecorView(), NumberPicker.class).setValue(1995);
        birthday.findViewById(R.id.tv_finish).performClick();
        // Turns on hiding the birthday, stored as birth_hidden 1.
        Screens.click(edit, R.id.hidden_birthday_layout);

        pickAvatar(edit);
        // The avatar is set to a bitmap once the cropped photo has been loaded.
        Screens.waitUntil(() -> ((ImageView) edit.findViewById(R.id.iv_avatar)).getDrawable() instanceof BitmapDrawable);

        Screens.click(edit, R.id.action_done);
        // The Mine tab shows the new name only after the save has gone through.
        Screens.waitUntil(() -> text(main, R.id.tv_name).equals("小明"));
        assertEquals("天天向上", text(main, R.id.tv_signature));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_sex).getVisibility());
        JSONObject me = info(token(mobile));
        assertEquals(2, me.getInt("sex"));
        // birth is in seconds; times 1000 gives milliseconds, and the year is taken in the default
        // time zone.
        assertEquals(1995, Integer.parseInt(new java.text.SimpleDateFormat("yyyy").format(me.getLong("birth") * 1000)));
        assertEquals(1, me.getInt("birth_hidden"));
        // The avatar was stored as an uploaded file address.
        assertTrue(me.getString("headimg").startsWith("http://api.example/files/"));
    }

    @Test
    public void pickACityByLetterAndSearch() throws Exception {
        String mobile = Screens.newAccount();
        Activity main = mine(mobile);
        Screens.click(main, R.id.iv_user_info_edit);
        Activity edit = openStarted();
        Screens.click(edit, R.id.master_user_city);
        Activity cities = openStarted();
        ListView list = cities.findViewById(R.id.citys_list);
        Screens.waitUntil(() -> list.getCount() > 0);
        // Touching H on the side bar jumps the list to the first city under H.
        letter(cities.findViewById(R.id.citys_bladeview), 'H');
        Screens.idle(100);
        // The letter pressed is shown in the overlay.
        assertEquals("H", text(cities, R.id.dialog));
        assertEquals("哈尔滨", ((City) list.getItemAtPosition(list.getFirstVisiblePosition())).getCity());

        Screens.type(cities, R.id.search_edit, "杭州");
        ListView found = cities.findViewById(R.id.search_list);
        // Clicking the search result picks that city and finishes the city screen with it.
        found.performItemClick(shown(cities, "杭州，浙江"), 0, 0);
        returnTo(edit, cities);
        // The edit screen shows the province and city from the returned result.
        Screens.byText(edit, "浙江 杭州");
        Screens.click(edit, R.id.action_done);
        Screens.waitUntil(edit::isFinishing);
        JSONObject me = info(token(mobile));
        assertEquals("浙江", me.getString("province"));
        assertEquals("杭州", me.getString("city"));
    }

    private static void letter(View sideBar, char letter) {
        // The bar is split into 26 equal bands and the touch goes to the middle of the letter's
        // band: for H and a height of 520, (7 + 0.5) × 520 / 26 = 150.
        float y = (letter - 'A' + 0.5f) * sideBar.getHeight() / 26;
        // A press alone, with no move, is enough to select the letter.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    @Test
    public void myPointsShowLevelAndPoints() {
        Activity main = mine("13800000001");
        ((View) Screens.byText(main, "积分").getParent()).performClick();
        Activity score = Screens.openNext();
        // Seed data for this account.
        assertEquals("Lv2", text(score, R.id.tv_level));
        assertEquals("120", text(score, R.id.tv_score));
    }

    @Test
    public void doneSendsOnlyTheChangedFields() throws Exception {
        String mobile = Screens.newAccount();
        String token = token(mobile);
        // Set before the screen loads, so the edit screen starts with these values.
        Screens.post("user/modify", "token=" + token + "&province=浙江&city=宁波&birth_hidden=1");
        Activity main = mine(mobile);
        Screens.click(main, R.id.iv_user_info_edit);
        Activity edit = openStarted();
        // Changed after the screen loaded; if the screen sent all its fields, this sign would be
        // overwritten.
        Screens.post("user/modify", "token=" + token + "&user_sign=别处改的&birth_hidden=1");

        Screens.click(edit, R.id.master_user_name);
        Activity nick = openStarted();
        Screens.type(nick, R.id.nickname_et, "新名字");
        Screens.click(nick, R.id.action_done);
        returnTo(edit, nick);
        Screens.click(edit, R.id.action_done);
        Screens.waitUntil(() -> text(main, R.id.tv_name).equals("新名字"));
        JSONObject me = info(token);
        // Only the nickname was sent: the sign changed elsewhere, the city and the hidden birthday
        // all stay, and sex keeps its default of 0.
        assertEquals("别处改的", me.getString("sign"));
        assertEquals("宁波", me.getString("city"));
        assertEquals(0, me.getInt("sex"));
        assertEquals(1, me.getInt("birth_hidden"));
    }

    @Test
    public void followIsHiddenOnMyOwnProfile() {
        Activity main = mine("13800000001");
        Screens.click(main, R.id.layout_post_num);
        Activity posts = Screens.openNext();
        ((View) shown(posts, "教育学笔试高频考点整理").getParent().getParent()).performClick();
        Activity detail = openStarted();
        shown(detail, "张老师");
        detail.findViewById(R.id.iv_avatar).performClick();
        Activity profile = openStarted();
        // Wait for the title, so the check below sees the loaded profile.
        Screens.waitUntil(() -> "张老师".contentEquals(profile.getTitle()));
        // The follow icon is hidden on the user's own profile.
        assertEquals(View.GONE, profile.findViewById(R.id.iv_follow).getVisibility());
    }

    @Test
    public void nickAndSignLengthLimits() {
        Activity nick = Robolectric.buildActivity(UserInfoNickActivity.class).setup().get();
        // 11 characters, one more than allowed.
        Screens.type(nick, R.id.nickname_et, "一二三四五六七八九十一");
        Screens.click(nick, R.id.action_done);
        assertEquals("最多只能输入10个字", Screens.lastToast());
        assertFalse(nick.isFinishing());
        // Empty text is refused with its own message.
        Screens.type(nick, R.id.nickname_et, "");
        Screens.click(nick, R.id.action_done);
        assertEquals("昵称不能为空", Screens.lastToast());
        assertFalse(nick.isFinishing());
        // Exactly 10 characters are accepted and the screen finishes.
        Screens.type(nick, R.id.nickname_et, "一二三四五六七八九十");
        Screens.click(nick, R.id.action_done);
        assertTrue(nick.isFinishing());

        Activity sign = Robolectric.buildActivity(UserInfoSignEditActivity.class).setup().get();
        // Exactly 40 characters, the limit; one more is refused.
        String forty = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十";
        Screens.type(sign, R.id.sign_et, forty + "一");
        Screens.click(sign, R.id.action_done);
        assertEquals("最多只能输入40个字", Screens.lastToast());
        assertFalse(sign.isFinishing());
        Screens.type(sign, R.id.sign_et, forty);
        Screens.click(sign, R.id.action_done);
        assertTrue(sign.isFinishing());
    }

    @Test
    public void citySearchByNamePinyinAndInitials() {
        Activity cities = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView list = cities.findViewById(R.id.citys_list);
        Screens.waitUntil(() -> list.getCount() > 0);
        ListView found = cities.findViewById(R.id.search_list);
        // The name, a pinyin prefix in mixed case and the initials each find the same single city.
        for (String key : new String[]{"杭", "Hangz", "hz"}) {
            Screens.type(cities, R.id.search_edit, key);
            Screens.waitUntil(() -> found.getCount() == 1);
            assertEquals("杭州", ((City) found.getItemAtPosition(0)).getCity());
        }
        Screens.type(cities, R.id.search_edit, "sz");
        // Initials can match more than one city; "sz" matches two.
        Screens.waitUntil(() -> found.getCount() == 2);
        Screens.type(cities, R.id.search_edit, "xyz");
        Screens.waitUntil(() -> found.getCount() == 0);
        // With no match, the list is empty and the empty view shows.
        assertEquals(View.VISIBLE, cities.findViewById(R.id.search_empty).getVisibility());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        // Depth first, returning the first match in tree order, or null when there is none.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }
}
