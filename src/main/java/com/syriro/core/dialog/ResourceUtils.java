/*
 * Static lookups of strings, dimensions and screen size through the global application context,
 * plus a pixel-to-dp conversion. Each call reads BaseApplication.gContext, so it must be set
 * before any of these methods runs.
 */
package com.syriro.core.dialog;

import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;

import com.syriro.core.BaseApplication;

public class ResourceUtils {

	public static int pxToDp(float px) {
		DisplayMetrics displayMetrics = BaseApplication.gContext.getResources().getDisplayMetrics();
		// Adding 0.5 before the int cast rounds to the nearest value: 45 px at density 2.0 gives
		// 22.5 + 0.5 = 23.
		return (int) (px / displayMetrics.density + 0.5f);
	}

	public static String getString(@StringRes int id) {
		return BaseApplication.gContext.getResources().getString(id);
	}

	public static int getScreenWidth() {
		DisplayMetrics dm = BaseApplication.gContext.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight() {
		DisplayMetrics dm = BaseApplication.gContext.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static float getDimension(@DimenRes int id) {
		return BaseApplication.gContext.getResources().getDimension(id);
	}
}
