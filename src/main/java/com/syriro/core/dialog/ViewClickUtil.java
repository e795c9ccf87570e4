package com.syriro.core.dialog;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennotix.loader.TinyImageLoader;
import com.syriro.core.util.DensityUtil;

public class ViewClickUtil {

	/**
	 * 防止重复点击: the view is disabled for the given time.
	 */
	public static void preventRepeatedClick(final View view, long millis) {
		view.setEnabled(false);
		view.postDelayed(() -> view.setEnabled(true), millis);
	}

	/**
	 * Gives every tab the same left and right margin, so the indicator (as wide as the tab) is
	 * narrowed to the title. Call after the tabs are laid out.
	 *
	 * @param marginDp margin on each side, in dp
	 */
	public static void setIndicatorMargin(TabLayout tabLayout, int marginDp) {
		// The only child of TabLayout is the strip that holds the tab views.
		ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
		int margin = (int) DensityUtil.dp2px(marginDp);
		for (int i = 0; i < strip.getChildCount(); i++) {
			View tab = strip.getChildAt(i);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
			params.leftMargin = margin;
			params.rightMargin = margin;
			tab.setLayoutParams(params);
		}
	}

	/**
	 * 加载圆形头像, with a border of the given width (dp) and colour; the colour also fills the view
	 * until the image arrives.
	 *
	 * @param size decode size in px, 0 for the view's size
	 */
	public static void loadImage(ImageView view, String url, int size, float borderWidth, float radius,
			int color) {
		TinyImageLoader.create(url)
				.resize(size, size)
				.displayMode(TinyImageLoader.MODE_CIRCLE_BORDER)
				.borderWidth(borderWidth)
				.radius((int) radius)
				.borderColor(color)
				.placeholder(new ColorDrawable(color))
				.into(view);
	}
}
