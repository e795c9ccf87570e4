/*
 * Wraps a caller's content view in a RelativeLayout with an inflated Toolbar added at the top at
 * the title_bar_height dimension. Instances come only from Builder, which hands its context, view
 * and color to the private constructor. Title, navigation and menu clicks all go to one stored
 * OnToolbarClickListener, read when the click happens, so it may be set before or after the
 * handlers are attached.
 */
package com.syriro.core.ui.widget;

import android.content.Context;
import android.support.annotation.MenuRes;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syriro.core.R;

public class TitleBarLayout extends RelativeLayout {
	private OnToolbarClickListener listener;
	public TextView titleTv;
	protected Toolbar toolBar;
	protected FrameLayout titleLayout;

	private TitleBarLayout(Context context, View contentView, int backgroundColor) {
		super(context);
		// Fails before any child is added; Builder passes null here when its setCustomView was
		// never called.
		if (contentView == null)
			throw new IllegalArgumentException("The content view can not be null.");

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 设置内容
		LayoutParams paramsContent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		paramsContent.addRule(RelativeLayout.BELOW, R.id.toolBar);
		// Added first, so the toolbar added later is drawn over it wherever they overlap.
		this.addView(contentView, paramsContent);

		//设置标题栏
		toolBar = (Toolbar)inflater.inflate(R.layout.vw_toolbar, null);
		titleTv = toolBar.findViewById(R.id.title_tv);
		titleLayout = toolBar.findViewById(R.id.title_layout);
		this.setBackgroundResource(android.R.color.transparent);
		// getDimension returns pixels as a float and the cast truncates, e.g. 56.7 becomes 56.
		int height = (int) this.getContext().getResources().getDimension(R.dimen.title_bar_height);
		LayoutParams paramsTitle = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		paramsTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		this.addView(toolBar, paramsTitle);

		// If Builder never set a color this is 0, which as an ARGB int is fully transparent.
		this.setToolbarBackgroundColor(backgroundColor);
		//设置监听
		titleTv.setOnClickListener(view -> {
			if (listener != null)
				listener.onTitleClick(view);
		});
		toolBar.setOnMenuItemClickListener(menuItem -> {
			if (listener != null)
				listener.onMenuItemClick(menuItem);
			// Returning true reports the item as handled even when no listener is set.
			return true;
		});
	}

	public void inflateMenu(@MenuRes int resId) {
		toolBar.inflateMenu(resId);
	}

	public void setCustomView(View customView){
		titleTv.setVisibility(GONE);
		titleLayout.setVisibility(VISIBLE);
		// Each call adds another child to the frame; a later setTitle shows the text again but
		// leaves the frame visible.
		titleLayout.addView(customView);
	}

	public Toolbar getToolBar() {
		return toolBar;
	}

	/**
	 * Applies to the whole layout, not the toolbar, replacing the transparent background set in
	 * the constructor.
	 */
	public void setBackground(int resId) {
		setBackgroundResource(resId);
	}

	public void setNavigationIcon(int resId) {
		toolBar.setNavigationIcon(resId);
		// Navigation clicks reach the listener only after this has been called once.
		toolBar.setNavigationOnClickListener(view -> {
			if (listener != null)
				listener.onNavigationClick(view);
		});
	}

	public void setOnClickListener(OnToolbarClickListener listener) {
		this.listener = listener;
	}

	public void setTitle(int titleResId) {
		titleTv.setVisibility(VISIBLE);
		titleTv.setText(titleResId);
	}

	public void setTitle(String title) {
		titleTv.setVisibility(VISIBLE);
		titleTv.setText(title);
	}

	public void setTitleTxt(Object title) {
		titleTv.setVisibility(VISIBLE);
		// An Integer is used as a string resource id and a String as literal text; anything else,
		// null included, throws.
		if (title instanceof Integer) {
			titleTv.setText(((Integer) title).intValue());
		} else {
			if (!(title instanceof String))
				throw new IllegalArgumentException("Icon must be resId,String!");
			titleTv.setText((String) title);
		}
	}

	public void setToolBarTextColor(int color) {
		titleTv.setTextColor(color);
	}

	public void setToolbarBackgroundColor(int color) {
		toolBar.setBackgroundColor(color);
	}

	public static interface OnToolbarClickListener {
		void onNavigationClick(View view);

		void onMenuItemClick(MenuItem menuItem);

		void onTitleClick(View view);
	}

	public static class Builder {
		private int backgroundColor;
		private Context context;
		private LayoutInflater inflater;
		private View customView;

		public Builder(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public Builder setBackgroundColor(int backgroundColor) {
			this.backgroundColor = backgroundColor;
			return this;
		}
		public Builder setCustomView(View customView){
			this.customView = customView;
			return this;
		}

		public TitleBarLayout build() {
			// The builder's custom view becomes the content below the toolbar, not the title
			// frame's view.
			return new TitleBarLayout(context, customView, backgroundColor);
		}
	}
}
