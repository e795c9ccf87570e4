package com.idrv.coach.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 for the stored preference values (UTF-8 text, no line wraps).
 */
public class EncryptUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String base64encode(String text) {
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String base64decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), UTF_8);
    }
}
