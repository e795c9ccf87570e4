/*
 * Holds process-wide settings in public static fields: init stores the context, logging flag,
 * parameter generator, user agent and cache path but leaves requestQueue untouched. reset clears
 * only the context, request queue and user agent.
 */
package com.fennotix.volley;

import android.content.Context;

import com.fennotix.volley.core.RequestQueue;
import com.fennotix.volley.core.request.ParameterGenerator;

public class VolleyConfig {

    public static Context appContext;
    public static boolean loggingEnabled;
    public static RequestQueue requestQueue;
    public static String userAgent;
    public static String cachePath;
    public static ParameterGenerator parameterGenerator;

    /**
     * loggingEnabled, cachePath and parameterGenerator keep their values through reset; only a
     * later init call replaces them.
     */
    public static void reset() {
        VolleyConfig.appContext = null;
        VolleyConfig.requestQueue = null;
        VolleyConfig.userAgent = null;
    }

    public static void init(Context context, boolean loggingEnabled, ParameterGenerator parameterGenerator,
                            String userAgent, String cachePath) {
        VolleyConfig.appContext = context;
        VolleyConfig.loggingEnabled = loggingEnabled;
        VolleyConfig.parameterGenerator = parameterGenerator;
        VolleyConfig.userAgent = userAgent;
        VolleyConfig.cachePath = cachePath;
    }

}
