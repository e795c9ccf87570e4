/*
 * Stores string and boolean settings in one private preferences file, encoding each value with
 * EncryptUtil on write and decoding it on read. Every call reaches the file through
 * BaseApplication.gContext, so that must be set first. Booleans are kept as the strings "true" or
 * "false".
 */
package com.syriro.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.idrv.coach.utils.EncryptUtil;
import com.syriro.core.BaseApplication;

/**
 *
 *  只能在Application初始化后才能调用 {@link PreferenceUtil#getString(String, String) }
 */
public class PreferenceUtil {


    public static boolean getBoolean(String key) {
        final String value = getString(key);
        // Only stored text equal to "true", ignoring case, reads as true; missing entries read
        // false.
        if (!TextUtils.isEmpty(value)) {
            return Boolean.valueOf(value);
        } else {
            return false;
        }
    }

    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getString(String key, String defValue) {

        // A missing or empty stored value returns defValue without decoding.
        final String value = getPrefs().getString(key, null);
        if (!TextUtils.isEmpty(value)) {
            return EncryptUtil.base64decode(value);
        } else {
            return defValue;
        }
    }

    public static void putString(String key, String value) {
        // An empty key or value writes nothing, so clearing an entry needs remove instead.
        if (TextUtils.isEmpty(key) | TextUtils.isEmpty(value)) {
            return;
        }
        getEditor().putString(key, EncryptUtil.base64encode(value)).commit();
    }


    public static void putBoolean(String key, boolean value) {
        putString(key, value + "");
    }

    public static void remove(String... keys) {
        SharedPreferences.Editor editor = getEditor();
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                editor.remove(key);
            }
        }
        // One commit applies all removals; empty keys are skipped.
        editor.commit();
    }

    // ========================
    // private
    // ========================
    private static SharedPreferences getPrefs() {
        return BaseApplication.gContext.getSharedPreferences("AdvProject", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor() {
        return BaseApplication.gContext.getSharedPreferences("AdvProject", Context.MODE_PRIVATE).edit();
    }

}
