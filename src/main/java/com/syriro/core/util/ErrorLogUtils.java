/*
 * Every public method funnels into write. That method prints the message to logcat at debug or
 * error priority and then, once init has enabled logging with a non-null directory, appends a
 * timestamped line to that day's file. write is synchronized, so lines from different threads do
 * not interleave within a file.
 */
package com.syriro.core.util;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to logcat and, once init enabled it, appends the same lines to a daily file in the log dir.
 */
public class ErrorLogUtils {

    private static final String TAG = "ErrorLogUtils";

    /**
     * Off until init runs; logcat output does not depend on it.
     */
    private static boolean enabled;
    private static String logDir;

    public static void init(boolean enable, String dir) {
        enabled = enable;
        logDir = dir;
    }

    public static void log(Throwable t) {
        write(Log.DEBUG, TAG, Log.getStackTraceString(t));
    }

    public static void log(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logError(Throwable t) {
        write(Log.ERROR, TAG, Log.getStackTraceString(t));
    }

    public static void logError(String msg) {
        write(Log.ERROR, TAG, msg);
    }

    public static void logDebug(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    private static synchronized void write(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
        if (!enabled || logDir == null) {
            return;
        }
        // One timestamp both names the day's file and starts the line. logDir is joined to the
        // file name without a separator, so it must end with one.
        Date now = new Date();
        // 每天一个日志文件, 例如 log_20240131.txt
        String file = logDir + "log_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".txt";
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now)
                    + (priority == Log.ERROR ? " E/" : " D/") + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // A failed append is only reported to logcat; the caller never sees it.
            Log.e(TAG, "write log failed", e);
        }
    }
}
