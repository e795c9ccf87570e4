package com.fennotix.loader.internal.utils;

import android.util.Log;

/**
 * Loader log switch.
 */
public final class LoaderLog {
    private static volatile boolean writeLogs;

    /**
     * Enables or disables the loader's logs.
     */
    public static void writeLogs(boolean enable) {
        writeLogs = enable;
    }

    /**
     * Logs a failure when logs are enabled.
     */
    public static void warn(String message, Throwable e) {
        if (writeLogs) {
            Log.w("TinyImageLoader", message, e);
        }
    }
}
