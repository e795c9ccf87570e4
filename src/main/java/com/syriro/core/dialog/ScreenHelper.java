/*
 * Declares one static download-progress method whose body is empty.
 */
package com.syriro.core.dialog;

import android.content.Context;

public class ScreenHelper {
	
	public static void showDownloadProgress (Context context, float current, float total) {
	}
}
