/*
 * Drives the app's screens under Robolectric from login through publishing a circle post, writing
 * a comment and asking a paid question, each with a photo from a fake MediaStore, then checks the
 * result on screen or by reading the server's JSON back through Screens.post. The @Before step
 * writes one JPEG at the path the media provider assigns, and both the gallery's photo cell and
 * the direct upload test use that file. Small helpers build on each other: find walks the view
 * tree, rowText scrolls a list until a text appears, tapRow clicks that row, and pick hands a
 * started screen's result back to its caller. The cover, tag and gallery steps all depend on pick.
 * The refused-token tests break the upload before sending and check the toast, the progress window
 * or dialog, and whether the screen stays open. The last tests call the upload manager, the item
 * touch callback and RxCallable directly.
 */
package com.lanlarex.learning;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.DefaultItemTouchCallback;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlarex.learning.bean.PhotoContent;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.data.manager.PhotoUploadManager;
import com.lanlarex.learning.data.manager.PhotoWorkThread;
import com.lanlarex.learning.ui.adapter.CircleListAdapter;
import com.lanlarex.learning.ui.adapter.HomeListAdapter;
import com.lanlarex.learning.ui.adapter.HotPostListAdapter;
import com.lanlarex.learning.ui.adapter.PostListAdapter;
import com.lanlarex.learning.ui.adapter.TeacherListAdapter;
import com.lanlarex.learning.ui.view.CommentItemLayout;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.RxCallable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing a post, and photos picked from the device's MediaStore, cropped and uploaded with
 * Qiniu's SDK to the replacement (post cover and items, comment photo, question photo).
 */
@RunWith(RobolectricTestRunner.class)
public class PostEditTest {

    /**
     * Set by deviceWithPhoto to the JPEG it wrote; twoUploadsAtOnceBothComplete uploads this path
     * directly, without the gallery.
     */
    private File photoFile;

    /** A device with mounted storage and one 1200x900 photo in its MediaStore. */
    @Before
    public void deviceWithPhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers FakeMediaProvider under the MediaStore authority, so the insert and query
        // below, and the app's gallery, read from it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "lesson.jpg");
        // Only the display name is given; the provider fills in the DATA column, which is read
        // back below as the file path.
        Uri uri = r.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        File file;
        // Try-with-resources closes the cursor; the path is taken from the first row's DATA
        // column.
        try (Cursor c = r.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            file = new File(c.getString(0));
        }
        // The provider only hands out a path, so its directories are created here;
        // FileOutputStream cannot create missing parent directories.
        file.getParentFile().mkdirs();
        // A 1200x900 (4:3) photo lets the tests see both the 16:9 cover crop and the uploaded
        // question photo's unchanged width of 1200.
        Bitmap photo = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        photoFile = file;
    }

    /**
     * Depth-first, parent before children: returns the view itself if it matches, else the first
     * match among its children in order, else null. A view that is not a ViewGroup skips the loop
     * through the instanceof test in its condition.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) return found;
        }
        return null;
    }

    /** Picks a toolbar menu item. */
    private static void menu(Activity a, int id) {
        ((Toolbar) find(a.getWindow().getDecorView(), v -> v instanceof Toolbar)).getMenu().performIdentifierAction(id, 0);
        // As after each UI action in this class, Screens.idle runs before returning, so the next
        // step sees the menu action's effects.
        Screens.idle(0);
    }

    /** The view showing the text in the list with that adapter, scrolling down until it shows. */
    private static View rowText(Activity a, Class<?> adapter, String text) {
        // One-element array so the lambda, which can only capture effectively final locals, can
        // hand the found view back.
        View[] found = new View[1];
        Screens.waitUntil(() -> {
            // The list is looked up again on every poll because it may not be attached yet;
            // returning false keeps waiting.
            RecyclerView list = (RecyclerView) find(a.getWindow().getDecorView(),
                    v -> v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter()));
            if (list == null) return false;
            found[0] = find(list, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
            // When the text is not found, this scrolls by half the list's height (400 pixels for
            // an 800-pixel list) before the next poll. When it is found, the scroll is 0, so the
            // found view stays in place.
            list.scrollBy(0, found[0] == null ? list.getHeight() / 2 : 0);
            return found[0] != null;
        });
        return found[0];
    }

    private static void tapRow(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
        Screens.idle(0);
    }

    /** Opens the screen that the caller started for a result, acts on it and hands its result back. */
    private static Intent pick(Activity caller, Consumer<Activity> act) {
        // The request must be taken before the picker opens, because it is later used to route the
        // result back to the caller.
        Intent request = Screens.nextStarted();
        Activity picker = Screens.open(request);
        act.accept(picker);
        // The result and its code are read only after the picker has called finish.
        Screens.waitUntil(picker::isFinishing);
        Intent result = shadowOf(picker).getResultIntent();
        // Passing the original request lets the caller's onActivityResult match its request code.
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), result);
        Screens.idle(0);
        return result;
    }

    /** Taps the device's photo in the gallery (the first cell is the camera). */
    private static void tapPhoto(Activity gallery) {
        ((RecyclerView) gallery.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.idle(0);
    }

    /** Picks the photo as the cover and crops it; the upload then starts. Returns the cropped file. */
    private static String addCover(Activity edit) {
        // Two picks in a row: the gallery returns the photo to the editor, which then starts the
        // crop screen, and the second pick takes that screen's result.
        Screens.byText(edit, "添加封面").performClick();
        pick(edit, PostEditTest::tapPhoto);
        return pick(edit, clip -> {
            // Done is pressed only once the crop screen's image view holds a loaded bitmap.
            Screens.waitUntil(() -> ((ImageView) clip.findViewById(R.id.image_view)).getDrawable() instanceof BitmapDrawable);
            menu(clip, R.id.action_done);
        }).getStringExtra("data");
    }

    /** From the launcher, logged in: Circle → my circles → 面试指导, the circle's post list. */
    private static Activity openCircle(String mobile) {
        // Every account made here uses the password 123456.
        Activity main = Screens.launchAndLogin(mobile, "123456");
        Screens.click(main, R.id.tab_circle);
        Screens.click(main, R.id.vw_tab2);
        // After the second tab is chosen, the circle list is scrolled until the named circle
        // appears, then that row is opened.
        tapRow(rowText(main, CircleListAdapter.class, "面试指导"));
        return Screens.openNext();
    }

    private static Activity openEditor(String mobile) {
        Activity list = openCircle(mobile);
        menu(list, R.id.action_post);
        return Screens.openNext();
    }

    @Test
    public void publishPostWithCroppedCoverTextAndPhoto() throws Exception {
        String mobile = Screens.newAccount();
        // Adds the mobile number from index 7 onward so the title is unique to this account; for
        // an 11-digit number that is its last four digits. rowText can then find this post in the
        // list.
        String title = "第一次试讲的心得" + mobile.substring(7);
        Activity list = openCircle(mobile);
        menu(list, R.id.action_post);
        Activity edit = Screens.openNext();
        Screens.type(edit, R.id.edit_title, title);
        Screens.click(edit, R.id.tv_tag_group);
        // On the tag screen, the child list's row at position 1 is chosen; the id of the first Tag
        // in the returned "data" list is compared with the server's post below.
        String tag = pick(edit, select -> {
            RecyclerView children = select.findViewById(R.id.recycler_view_child);
            Screens.waitUntil(() -> children.findViewHolderForAdapterPosition(1) != null);
            children.findViewHolderForAdapterPosition(1).itemView.performClick();
            menu(select, R.id.action_done);
        }).<Tag>getParcelableArrayListExtra("data").get(0).getId();
        BitmapFactory.Options cover = new BitmapFactory.Options();
        cover.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the cropped file's size. The expected ratio is 16/9 ≈
        // 1.778 within 0.02, which 1200x675 would meet.
        BitmapFactory.decodeFile(addCover(edit), cover);
        assertEquals(16 / 9.0, cover.outWidth / (double) cover.outHeight, 0.02);
        Screens.waitUntil(() -> Screens.shows(edit, "更换封面"));
        // The latest popup window is the upload progress; once the button reads 更换封面 it shows
        // 100.00%.
        View progress = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("100.00%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        // The title typed before the tag and cover screens has survived both returns.
        assertEquals(title, ((TextView) edit.findViewById(R.id.edit_title)).getText().toString());
        Screens.click(edit, R.id.tv_add_text);
        // The 500 ms idle lets the added text row appear before its edit box is typed into.
        Screens.idle(500);
        Screens.type(edit, R.id.edit_content, "提前演练三遍，心里就有底了。");
        Screens.click(edit, R.id.tv_add_pic);
        pick(edit, gallery -> {
            tapPhoto(gallery);
            Screens.click(gallery, R.id.text_go_ahead);
        });
        // Waits until the photo row's image view is in the layout before adding its notes.
        Screens.waitUntil(() -> edit.findViewById(R.id.iv_content) != null);
        Screens.click(edit, R.id.vw_notes);
        Screens.type(edit, R.id.edit_notes, "我的教案");
        menu(edit, R.id.action_release);

        Activity detail = Screens.openWhenStarted();
        Screens.waitUntil(() -> Screens.shows(detail, title) && Screens.shows(detail, "提前演练三遍，心里就有底了。"));
        // Reads the published post back from the server with the saved token and the id the detail
        // screen was started with.
        JSONObject post = new JSONObject(Screens.post("qz/article", "token=" + PreferenceUtil.getString("token")
                + "&id=" + detail.getIntent().getStringExtra("id"))).getJSONObject("data");
        // Column index 1 holds the chosen tag. Content index 1 is the photo item, with the notes
        // as its body, after the text item at index 0.
        assertEquals(tag, post.getJSONArray("column").getJSONObject(1).getString("id"));
        JSONObject photo = post.getJSONArray("content").getJSONObject(1);
        assertEquals("我的教案", photo.getString("body"));
        assertTrue(photo.getJSONObject("photo").getString("url").startsWith("http://api.example/files/"));
        // Going back to the circle list, the new title must be found there.
        rowText(list, PostListAdapter.class, title);
    }

    /** From the launcher, logged in: a hot post's comments → write a comment, with the photo picked and text typed. */
    private static Activity commentWithPhotoReady(String mobile) {
        Activity main = Screens.launchAndLogin(mobile, "123456");
        Screens.click(main, R.id.tab_circle);
        tapRow(rowText(main, HotPostListAdapter.class, "结构化面试的五个答题技巧"));
        Activity detail = Screens.openNext();
        Screens.click(detail, R.id.vw_comment);
        Activity comments = Screens.openNext();
        Screens.click(comments, R.id.vw_comment);
        Activity add = Screens.openNext();
        Screens.click(add, R.id.vw_select_pic);
        pick(add, PostEditTest::tapPhoto);
        // The mobile number makes the comment text unique, so commentWithPhoto finds this comment
        // alone.
        Screens.type(add, R.id.edit_input, "晒一下我的教案" + mobile);
        return add;
    }

    /** From the launcher, logged in: 名师答疑 → 王建国 → 付费提问, with the photo picked and the question typed. */
    private static Activity questionWithPhotoReady(String mobile) {
        Activity main = Screens.launchAndLogin(mobile, "123456");
        tapRow(rowText(main, HomeListAdapter.class, "名师答疑"));
        Activity qa = Screens.openNext();
        tapRow(rowText(qa, TeacherListAdapter.class, "王建国"));
        Activity teacher = Screens.openNext();
        // The pay-to-ask button is pressed only after the teacher screen shows its price text.
        Screens.waitUntil(() -> Screens.shows(teacher, "付费提问（20金币）"));
        Screens.click(teacher, R.id.tv_pay_ask);
        Activity ask = Screens.openNext();
        Screens.click(ask, R.id.vw_select_pic);
        pick(ask, PostEditTest::tapPhoto);
        Screens.type(ask, R.id.edit_input, "试讲时板书怎么安排？" + mobile);
        return ask;
    }

    @Test
    public void commentWithPhoto() throws Exception {
        String mobile = Screens.newAccount();
        Activity add = commentWithPhotoReady(mobile);
        menu(add, R.id.action_commit);

        Activity list = Screens.openWhenStarted();
        // Object.class matches any list whose adapter is set (isInstance of null is false), so the
        // first such list in the tree is searched.
        View row = rowText(list, Object.class, "晒一下我的教案" + mobile);
        while (!(row instanceof CommentItemLayout)) row = (View) row.getParent();
        assertTrue(row.findViewById(R.id.iv_content).isShown());
    }

    @Test
    public void askTeacherWithPhoto() throws Exception {
        String mobile = Screens.newAccount();
        Activity ask = questionWithPhotoReady(mobile);
        menu(ask, R.id.action_commit);
        Screens.waitUntil(ask::isFinishing);

        String token = "token=" + PreferenceUtil.getString("token");
        // Asks for up to 100 questions, so the new one is on this single page.
        JSONArray asked = new JSONObject(Screens.post("ask/questionlist", token + "&askto=601&pagesize=100"))
                .getJSONObject("data").getJSONArray("list");
        String id = null;
        // Finds the question whose text ends with this account's mobile; if several match, the
        // last one wins.
        for (int i = 0; i < asked.length(); i++) {
            if (asked.getJSONObject(i).getString("question").endsWith(mobile)) id = asked.getJSONObject(i).getString("id");
        }
        JSONObject image = new JSONObject(Screens.post("ask/question", token + "&id=" + id))
                .getJSONObject("data").getJSONObject("image");
        assertTrue(image.getString("url").startsWith("http://api.example/files/"));
        // The stored width equals the 1200-pixel source photo.
        assertEquals(1200, image.getInt("width"));
    }

    /** The password was reset elsewhere, so qiniu/uptoken refuses the app's token: the upload fails. */
    @Test
    public void uploadWithRefusedTokenFails() throws Exception {
        String mobile = Screens.newAccount();
        Activity edit = openEditor(mobile);
        // The token is refused before the cover is picked, so the upload started after cropping
        // fails.
        Screens.refuseToken(mobile);
        addCover(edit);
        Screens.waitUntil(() -> "上传失败，请重试".equals(Screens.lastToast()));
        // After the failure, the progress popup is closed and the cover button is back to 添加封面.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(Screens.shows(edit, "添加封面"));
    }

    /** As above, for a comment's or a question's photo: the app says so, closes its progress dialog and stays open. */
    private static void sendWithRefusedTokenFails(String mobile, Activity screen) throws Exception {
        Screens.refuseToken(mobile);
        // Clears earlier toasts, so lastToast can only be one raised by this send.
        ShadowToast.reset();
        menu(screen, R.id.action_commit);
        Screens.waitUntil(() -> "上传失败，请重试".equals(Screens.lastToast()));
        // The progress dialog opened for the send is closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void commentPhotoWithRefusedTokenFails() throws Exception {
        String mobile = Screens.newAccount();
        sendWithRefusedTokenFails(mobile, commentWithPhotoReady(mobile));
    }

    @Test
    public void questionPhotoWithRefusedTokenFails() throws Exception {
        String mobile = Screens.newAccount();
        sendWithRefusedTokenFails(mobile, questionWithPhotoReady(mobile));
    }

    @Test
    public void cancelStopsTheUpload() throws Exception {
        Activity edit = openEditor(Screens.newAccount());
        addCover(edit);
        PopupWindow progress = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(progress.isShowing());
        progress.getContentView().findViewById(R.id.tv_cancel).performClick();
        // Waits until no PhotoWorkThread is alive anywhere in the JVM, meaning cancel ended the
        // worker thread.
        Screens.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof PhotoWorkThread));
        Screens.idle(0);
        assertFalse(progress.isShowing());
        assertTrue(Screens.shows(edit, "添加封面"));
    }

    /** A second upload while the first one still runs gets a thread of its own; both end. */
    @Test
    public void twoUploadsAtOnceBothComplete() throws Exception {
        Screens.launchAndLogin(Screens.newAccount(), "123456");
        // Counts down once per onComplete; two uploads share the callback, so reaching 0 means
        // both ended.
        CountDownLatch completed = new CountDownLatch(2);
        PhotoWorkThread.Callback callback = new PhotoWorkThread.Callback() {
            public void onProgress(double percent) {
            }

            public void onSingleSuccess(PhotoContent photoContent) {
            }

            public void onComplete() {
                completed.countDown();
            }

            public void onFailed(Throwable throwable) {
            }
        };
        PhotoUploadManager.getInstance().upload(photoFile.getPath(), callback);
        // Started straight after the first, so it runs while the first is still uploading.
        PhotoUploadManager.getInstance().upload(photoFile.getPath(), callback);
        Screens.waitUntil(() -> completed.getCount() == 0);
    }

    /** A row of the editor's list swiped away (swipe on, no drag before it) keeps its own views. */
    @Test
    public void swipedRowKeepsItsViews() {
        // A bare Activity only supplies a Context; no app screen is involved.
        Activity edit = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(edit);
        list.setLayoutManager(new LinearLayoutManager(edit));
        FrameLayout row = new FrameLayout(edit);
        row.addView(new TextView(edit));
        // With swipe on, clearView is called on a fresh holder that was never dragged; the row
        // must still hold its one TextView afterwards.
        DefaultItemTouchCallback callback = new DefaultItemTouchCallback(null);
        callback.setSwipeEnable(true);
        callback.clearView(list, new RecyclerView.ViewHolder(row) {
        });
        assertEquals(1, row.getChildCount());
    }

    /** Background work (the cropped cover's save) that fails ends with its error alone. */
    @Test
    public void failedBackgroundWorkEndsWithErrorOnly() {
        // The IO scheduler becomes immediate, so the callable runs on the test thread and the
        // subscriber sees its events before the asserts. The finally block restores the default
        // for other tests.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            TestSubscriber<String> subscriber = new TestSubscriber<>();
            RxCallable.<String>fromCallable(() -> {
                throw new IOException("no space left");
            }).unsafeSubscribe(subscriber);
            subscriber.assertError(IOException.class);
            subscriber.assertNotCompleted();
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void postWithoutCoverOrWithShortTitleIsRefused() throws Exception {
        Activity edit = openEditor(Screens.newAccount());
        Screens.click(edit, R.id.tv_add_text);
        Screens.idle(500);
        Screens.type(edit, R.id.edit_content, "提前演练三遍。");
        Screens.type(edit, R.id.edit_title, "试讲的心得体会");
        // Releasing with a text row and a title but no cover is refused with 请添加封面.
        menu(edit, R.id.action_release);
        assertEquals("请添加封面", Screens.lastToast());

        addCover(edit);
        Screens.waitUntil(() -> Screens.shows(edit, "更换封面"));
        // With the cover added, a four-character title is refused instead.
        Screens.type(edit, R.id.edit_title, "试讲心得");
        menu(edit, R.id.action_release);
        assertEquals("标题长度不符合要求", Screens.lastToast());
        // Neither refusal started another screen.
        assertNull(Screens.nextStarted());
    }

    /** Taps a row's delete twice, then confirms both dialogs that it opened. */
    private static void deleteTwice(Activity edit, int deleteId) {
        // Dialogs shown earlier are counted so that only the two opened here get confirmed.
        int before = ShadowDialog.getShownDialogs().size();
        edit.findViewById(deleteId).performClick();
        // The second tap comes before the first dialog is confirmed, so both deletes of the same
        // row are pending at once.
        edit.findViewById(deleteId).performClick();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Copies the new dialogs out of the shadow's list before confirming them one by one.
        for (Dialog dialog : new ArrayList<>(shown.subList(before, shown.size()))) {
            Screens.find(dialog.getWindow().getDecorView(), "确定").performClick();
            Screens.idle(500);
        }
    }

    @Test
    public void confirmingTwoDeletesOfOneRowRemovesItOnce() throws Exception {
        Activity edit = openEditor(Screens.newAccount());
        Screens.click(edit, R.id.tv_add_text);
        Screens.idle(500);
        Screens.click(edit, R.id.tv_add_pic);
        pick(edit, gallery -> {
            tapPhoto(gallery);
            Screens.click(gallery, R.id.text_go_ahead);
        });
        Screens.waitUntil(() -> edit.findViewById(R.id.iv_content) != null);
        RecyclerView rows = edit.findViewById(R.id.recycler_view);
        // After a text row and a photo row are added, the adapter holds 3 items.
        assertEquals(3, rows.getAdapter().getItemCount());

        deleteTwice(edit, R.id.tv_delete);
        // Confirming both deletes of the text row removed only one item, and the photo row is
        // still there.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(edit.findViewById(R.id.iv_content) != null);
        deleteTwice(edit, R.id.vw_delete_pic);
        // The photo row's delete button behaves the same way and leaves 1 item.
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
