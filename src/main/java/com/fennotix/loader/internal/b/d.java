package com.fennotix.loader.internal.b;

import android.util.Log;

/**
 * Loader log switch.
 */
public final class d {
    private static volatile boolean writeLogs;

    /**
     * Enables or disables the loader's logs.
     */
    public static void a(boolean enable) {
        writeLogs = enable;
    }

    /**
     * Logs a failure when logs are enabled.
     */
    public static void a(String message, Throwable e) {
        if (writeLogs) {
            Log.w("TinyImageLoader", message, e);
        }
    }
}
