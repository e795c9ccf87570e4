/*
 * Converts dp to pixels with the application context read once when the class loads.
 */
package com.syriro.core.util;

import android.content.Context;

import com.syriro.core.BaseApplication;

public class DensityUtil {

	private static Context context = BaseApplication.gContext;

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static float dp2px(float dpValue) {
		float scale = context.getResources().getDisplayMetrics().densityDpi;
		// For example, 10 dp at 480 dpi gives 30.5.
		return dpValue * scale / 160f + 0.5f;
	}
	
}
