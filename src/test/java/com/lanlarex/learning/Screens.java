package com.lanlarex.learning;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's own screens as a user would: starts what the app starts, finds views by their
 * text or id, types, clicks, and waits for the replacement backend's answers.
 */
public final class Screens {

    private Screens() {
    }

    /** The next activity that the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the next activity that the app asked for; fails when there is none. */
    public static <T extends Activity> T openNext() {
        Intent next = nextStarted();
        if (next == null) throw new AssertionError("no activity was started");
        return open(next);
    }

    /** Runs the main looper for the given time of the app's clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets background work (network) finish and its results reach the main thread. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The visible view whose text equals the given text. */
    public static View byText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\"\n" + tree(activity));
        return v;
    }

    /** Whether a visible view shows the text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The first visible view under v that shows the text, or null. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Types into the EditText inside the view with that id. */
    public static void type(Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        EditText edit = v instanceof EditText ? (EditText) v : firstEdit(v);
        edit.setText(text);
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible views of the screen, one a line, with the texts they show. */
    public static String tree(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        tree(activity.getWindow().getDecorView(), "  ", out);
        return out.toString();
    }

    private static void tree(View v, String indent, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            try {
                out.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // ids made in code have no name
            }
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            out.append(" \"").append(((TextView) v).getText()).append('"');
        } else if (v instanceof TextView && ((TextView) v).getHint() != null) {
            out.append(" hint \"").append(((TextView) v).getHint()).append('"');
        }
        out.append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tree(((ViewGroup) v).getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * Starts the app from its launcher as a new user would and logs in on the login screen:
     * splash, guide (swiped to its end, "立即使用"), login, then the main screen, which it returns.
     */
    public static Activity launchAndLogin(String mobile, String password) {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launcher);
        idle(3100);
        Activity guide = openNext();
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_viewpager)).setCurrentItem(2, false);
        idle(100);
        byText(guide, "立即使用").performClick();
        Activity login = openNext();
        type(login, R.id.vw_account, mobile);
        type(login, R.id.vw_password, password);
        click(login, R.id.tv_login);
        return openWhenStarted();
    }

    /** Waits for the app to start its next screen (after a network answer), then opens it. */
    public static <T extends Activity> T openWhenStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        return open(next[0]);
    }

    private static int accounts;

    /**
     * A new account on the replacement backend (password "123456"), made through its own API, for
     * tests that change a user's state; returns its mobile.
     */
    public static String newAccount() throws IOException {
        String mobile = String.format("139%04d%04d", (System.currentTimeMillis() / 1000) % 10000, ++accounts);
        post("user/smscode", "mobile=" + mobile);
        post("user/register", "mobile=" + mobile + "&code=" + smsCode(mobile) + "&password=123456");
        return mobile;
    }

    /** Resets the account's password elsewhere, so the backend refuses the app's token from then on. */
    public static void refuseToken(String mobile) throws IOException {
        post("user/smscode", "mobile=" + mobile);
        post("user/resetpassword", "mobile=" + mobile + "&code=" + smsCode(mobile) + "&password=654321");
    }

    /** Posts a form to the replacement backend and returns its answer. */
    public static String post(String path, String form) throws IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL("http://api.example/api/v1/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** The last SMS code that the replacement backend wrote to its log for this mobile. */
    public static String smsCode(String mobile) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("target/stub-server/server.log"));
        Pattern p = Pattern.compile("SMS code for " + mobile + ": (\\d+)");
        String code = null;
        for (String line : lines) {
            Matcher m = p.matcher(line);
            if (m.find()) code = m.group(1);
        }
        if (code == null) throw new AssertionError("no code was sent to " + mobile);
        return code;
    }
}
