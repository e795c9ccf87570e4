/*
 * Holds the fallback colors for tags, each parsed once from a hex string when the class loads; all
 * are opaque except the partly transparent border.
 */
package com.fennotix.tagview;

import android.graphics.Color;

public class TagDefaults {

    public static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#AED374");
    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#ffffff");
    public static final int DEFAULT_BORDER_COLOR = Color.parseColor("#88363636");
    public static final int DEFAULT_DELETE_COLOR = Color.parseColor("#ffffff");
    // 白色
    public static final int DEFAULT_DELETE_BACKGROUND = Color.parseColor("#ffffff");
}
