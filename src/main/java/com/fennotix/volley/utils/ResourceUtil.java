package com.fennotix.volley.utils;

import com.fennotix.volley.VolleyConfig;

public class ResourceUtil {

    /**
     * Reads through the context stored by {@link VolleyConfig#init}.
     */
    public static String getString(int resId) {
        return VolleyConfig.appContext.getString(resId);
    }
}
