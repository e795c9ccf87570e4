/*
 * Static helpers that show short toasts, switch an activity to translucent by reflection, and show
 * or hide the soft keyboard. Toasts and the keyboard service are reached through
 * BaseApplication.gContext, so that context must be set before those calls.
 */
package com.syriro.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.syriro.core.BaseApplication;

import java.lang.reflect.Method;

/**
 * Views utilities.
 */
public class ViewUtils {

	// -- Toasts
	public static void showToast(String text) {
		Toast.makeText(BaseApplication.gContext, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(int resId) {
		Toast.makeText(BaseApplication.gContext, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 通过反射将Activity转换为半透明
	 */
	public static void setTranslucent(Activity activity) {
		// Any failed lookup or invocation is caught and ignored, so the method returns normally
		// either way.
		try {
			Method method;
			Class<?> classes[] = Activity.class.getDeclaredClasses();
			Class<?> innerClazz = null;
			// the last matching inner class is used
			for (Class<?> clazz : classes) {
				if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
					innerClazz = clazz;
				}
			}
			method = Activity.class.getDeclaredMethod("convertToTranslucent", innerClazz);
			method.setAccessible(true);
			// The single argument is a null listener, and the cast keeps it one argument instead
			// of a null varargs array.
			method.invoke(activity, (Object) null);
		} catch (Throwable t) {
		}
	}

	// -- Keyboard Handling

	/**
	 * 弹出软键盘
	 */
	public static void showKeyboard(View view) {
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) BaseApplication.gContext.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT marks this as an implicit request rather than a forced one, and a null
			// view skips the call entirely.
			inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/**
	 * 收起软键盘
	 */
	public static void hideKeyboard(View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) BaseApplication.gContext.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// The view's window token selects which window's input is closed, and flag 0 adds no
			// extra hide conditions.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	// -- Animations

	private static final DecelerateInterpolator
			decelerateInterpolator =
			new DecelerateInterpolator();
	private static final AccelerateInterpolator
			accelerateInterpolator =
			new AccelerateInterpolator();
	private static final OvershootInterpolator
			overshootInterpolator =
			new OvershootInterpolator(4);
}
