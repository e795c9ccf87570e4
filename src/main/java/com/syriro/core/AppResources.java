/*
 * Re-exports resource ids for code under com.syriro.core, grouped by resource kind into nested
 * holder classes, so callers write AppResources.ColorRes.themes_main instead of importing R. Each
 * field is a public static final copy of the same-named field of R. A resource that core code
 * needs must get a matching line here, and renaming or removing an entry in R stops this file from
 * compiling.
 */
package com.syriro.core;

import com.lanlarex.learning.R;

/**
 * The core's view of the app resources: each id points at the same entry of the app's R.
 */
public final class AppResources {

	/**
	 * String resource ids. Each is an int id, not the text, so resolve it with getString or pass
	 * it to setText; BaseActivity.showProgressDialog takes one of these.
	 */
	public static final class StringRes {
		public static final int already_newest_version = R.string.already_newest_version;
		public static final int app_name = R.string.app_name;
		public static final int check_update = R.string.check_update;
		public static final int check_update_default_content = R.string.check_update_default_content;
		public static final int check_update_now = R.string.check_update_now;
		public static final int comment_no_name = R.string.comment_no_name;
		public static final int dialog_cancel = R.string.dialog_cancel;
		public static final int down_load_now = R.string.down_load_now;
		public static final int download = R.string.download;
		public static final int sure = R.string.sure;
		public static final int web_title_default = R.string.web_title_default;
	}

	/**
	 * View ids for findViewById. A lookup returns null when the inflated layout does not declare
	 * the id, so these only help with layouts that use them.
	 */
	public static final class ViewIds {
		public static final int dialog_bottom = R.id.dialog_bottom;
		public static final int dialog_center_ok = R.id.dialog_center_ok;
		public static final int dialog_checkbox = R.id.dialog_checkbox;
		public static final int dialog_content = R.id.dialog_content;
		public static final int dialog_content_layout = R.id.dialog_content_layout;
		public static final int dialog_edittext = R.id.dialog_edittext;
		public static final int dialog_female = R.id.dialog_female;
		public static final int dialog_left = R.id.dialog_left;
		public static final int dialog_male = R.id.dialog_male;
		public static final int dialog_progress = R.id.dialog_progress;
		public static final int dialog_progress_layout = R.id.dialog_progress_layout;
		public static final int dialog_progress_txt = R.id.dialog_progress_txt;
		public static final int dialog_radio_layout = R.id.dialog_radio_layout;
		public static final int dialog_right = R.id.dialog_right;
		public static final int dialog_split = R.id.dialog_split;
		public static final int dialog_title = R.id.dialog_title;
		public static final int left_icon = R.id.left_icon;
		public static final int left_subject = R.id.left_subject;
		public static final int left_title = R.id.left_title;
		public static final int master_item_line = R.id.master_item_line;
		public static final int master_item_right_arrow_view = R.id.master_item_right_arrow_view;
		public static final int master_item_right_text_view = R.id.master_item_right_text_view;
		public static final int progress_bar = R.id.progress_bar;
		public static final int web_view = R.id.web_view;
	}

	/**
	 * Layout ids, accepted by LayoutInflater.inflate or by BaseActivity.setContentView, which may
	 * wrap the inflated view before showing it.
	 */
	public static final class LayoutIds {
		public static final int act_web = R.layout.act_web;
		public static final int vw_dialog = R.layout.vw_dialog;
	}

	/**
	 * A style resource id, to be passed where a style or theme id is accepted.
	 */
	public static final class StyleIds {
		public static final int BaseDialog = R.style.BaseDialog;
	}

	/**
	 * A dimension id; getDimension or getDimensionPixelSize turns it into pixels.
	 */
	public static final class DimenIds {
		public static final int dialog_width_margin = R.dimen.dialog_width_margin;
	}

	/**
	 * Colour resource ids, not ARGB values; BaseActivity resolves themes_main through
	 * ContextCompat.getColor for both the title bar and the status bar.
	 */
	public static final class ColorRes {
		public static final int black_54 = R.color.black_54;
		public static final int themes_main = R.color.themes_main;
	}

	/**
	 * Launcher icon id, taken from the mipmap set.
	 */
	public static final class MipmapRes {
		public static final int ic_launcher = R.mipmap.ic_launcher;
	}

	/**
	 * Drawable ids; load them through ContextCompat.getDrawable or setImageResource.
	 */
	public static final class DrawableRes {
		public static final int icon_delete = R.drawable.icon_delete;
		public static final int icon_fork_search = R.drawable.icon_fork_search;
		public static final int share_water_mark = R.drawable.share_water_mark;
	}

	/**
	 * The two int[] fields are attribute arrays for obtainStyledAttributes. The int fields named
	 * after each array are positions within it, used to read one attribute from the returned
	 * TypedArray.
	 */
	public static final class StyleableRes {
		public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
		public static final int CircleProgressBar_color_arc = R.styleable.CircleProgressBar_color_arc;
		public static final int CircleProgressBar_color_background = R.styleable.CircleProgressBar_color_background;
		public static final int CircleProgressBar_stroke_width = R.styleable.CircleProgressBar_stroke_width;
		public static final int[] MaterialDesignProgressBar = R.styleable.MaterialDesignProgressBar;
		public static final int MaterialDesignProgressBar_progress_stroke_color = R.styleable.MaterialDesignProgressBar_progress_stroke_color;
		public static final int MaterialDesignProgressBar_progress_stroke_width = R.styleable.MaterialDesignProgressBar_progress_stroke_width;
	}
}
