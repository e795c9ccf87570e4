package com.syriro.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syriro.core.AppResources;
import com.syriro.core.BaseApplication;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.widget.MaterialDesignProgressBar;

/**
 * Generates dialog based on parameters.
 */
public class DialogBuilder {

	/**
	 * Types are single bits. Any other value passed to create, including 0, builds the plain
	 * message dialog.
	 */
	public static final int TYPE_PROGRESS = 2;
	public static final int TYPE_LIST_ITEM = 4;
	public static final int TYPE_SELECT_GENDER = 8;

	private int type;

	private ItemClickListener itemListener;

	private ButtonClickListener leftListener;
	private ButtonClickListener rightListener;

	private ButtonClickListener centerListener;

	private String progressText;

	private String title;
	private String message;
	private Spanned spannedMessage;

	private String editHint;
	private String editText;
	private Activity activity;
	private String checkBoxText;
	private String leftText;
	private String rightText;
	private String centerText;

	private int titleColor;
	private int leftColor;
	private int rightColor;
	private int centerColor;

	private View[] itemViews;

	/**
	 * With -1, or any value other than 0 or 1, the radio buttons keep their inflated state.
	 */
	private int gender = -1;
	private boolean canceledOnTouchOutside = true;
	private boolean cancelable = true;

	private DialogBuilder(int type) {
		this.type = type;
	}

	private DialogInterface.OnDismissListener dismissListener;
	private SideClickListener selectListener;

	/**
	 * Builds the content view. The dialog is passed in so click listeners can hand it to
	 * callbacks.
	 */
	private View createContentView(final Dialog dialog, Context context) {
		View root = View.inflate(context, AppResources.LayoutIds.vw_dialog, null);

		TextView titleTxt = root.findViewById(AppResources.ViewIds.dialog_title);

		LinearLayout contentLayout =
				root.findViewById(AppResources.ViewIds.dialog_content_layout);

		RadioGroup radioGroup =
				root.findViewById(AppResources.ViewIds.dialog_radio_layout);

		TextView contentTxt = contentLayout.findViewById(
				AppResources.ViewIds.dialog_content);

		AppCompatEditText editText = contentLayout.findViewById(
				AppResources.ViewIds.dialog_edittext);

		LinearLayout progressLayout = root.findViewById(
				AppResources.ViewIds.dialog_progress_layout);

		final MaterialDesignProgressBar progressBar = progressLayout.findViewById(
				AppResources.ViewIds.dialog_progress);

		TextView progressTxt = progressLayout.findViewById(
				AppResources.ViewIds.dialog_progress_txt);

		CheckBox checkBox = root.findViewById(AppResources.ViewIds.dialog_checkbox);

		LinearLayout bottomLayout = root.findViewById(
				AppResources.ViewIds.dialog_bottom);

		TextView leftText = bottomLayout.findViewById(AppResources.ViewIds.dialog_left);

		TextView rightText = bottomLayout.findViewById(AppResources.ViewIds.dialog_right);

		TextView centerText = bottomLayout.findViewById(
				AppResources.ViewIds.dialog_center_ok);

		View splitV = root.findViewById(AppResources.ViewIds.dialog_split);

		// A null or empty title hides the title view. A titleColor of 0 keeps the layout's color.
		if (!TextUtils.isEmpty(title)) {
			titleTxt.setVisibility(View.VISIBLE);
			titleTxt.setText(title);
			if (titleColor != 0) {
				titleTxt.setTextColor(titleColor);
			}
		} else {
			titleTxt.setVisibility(View.GONE);
		}

		if (TYPE_PROGRESS == type) {
			radioGroup.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(progressText)) {
				progressTxt.setText(progressText);
			}
		} else if (TYPE_LIST_ITEM == type) {
			radioGroup.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			// This also removes the layout's own message text and edit field, so a list dialog
			// shows only the items.
			contentLayout.removeAllViews();
			if (itemViews != null) {
				int itemCount = itemViews.length;
				for (int i = 0; i < itemCount; i++) {
					final int index = i;
					final View child = itemViews[index];
					child.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (itemListener != null) {
								itemListener.onItemClick(dialog, index, child);
							}
						}
					});
					contentLayout.addView(child);
					// Dividers go only between items: 3 items get 2 dividers.
					if (index < itemCount - 1) {
						contentLayout.addView(createDivider(context));
					}
				}
			}
		} else if (TYPE_SELECT_GENDER == type) {
			progressLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			radioGroup.setVisibility(View.VISIBLE);

			// The selection is applied before the change listener is attached, so a preset gender
			// does not notify selectListener.
			if (gender == 0) {
				((RadioButton) radioGroup.findViewById(
						AppResources.ViewIds.dialog_female)).setChecked(true);
				((RadioButton) radioGroup.findViewById(AppResources.ViewIds.dialog_male)).setChecked(
						false);
			} else if (1 == gender) {
				((RadioButton) radioGroup.findViewById(
						AppResources.ViewIds.dialog_female)).setChecked(false);
				((RadioButton) radioGroup.findViewById(AppResources.ViewIds.dialog_male)).setChecked(
						true);
			}

			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
					// Female reports as the left choice and male as the right one.
					if (radioGroup.getCheckedRadioButtonId()
							== AppResources.ViewIds.dialog_female) {
						if (selectListener != null) {
							selectListener.onLeftClick();
						}
					} else if (radioGroup.getCheckedRadioButtonId()
							== AppResources.ViewIds.dialog_male) {
						if (selectListener != null) {
							selectListener.onRightClick();
						}
					}
				}
			});
		} else {
			radioGroup.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);

			// A non-empty plain message takes precedence over the spanned one.
			if (!TextUtils.isEmpty(message)) {
				contentTxt.setVisibility(View.VISIBLE);
				contentTxt.setText(message);
			} else if (spannedMessage != null) {
				contentTxt.setVisibility(View.VISIBLE);
				contentTxt.setText(spannedMessage);
			} else {
				contentTxt.setVisibility(View.GONE);
			}

			boolean hasEditHint = !TextUtils.isEmpty(editHint);
			boolean hasEditText = !TextUtils.isEmpty(this.editText);

			if (!hasEditHint && !hasEditText) {
				editText.setVisibility(View.GONE);
			} else {
				// The split view is hidden whenever the edit field is shown.
				splitV.setVisibility(View.GONE);
				editText.setVisibility(View.VISIBLE);
				if (hasEditHint) {
					editText.setHint(editHint);
				}
				if (hasEditText) {
					editText.setText(this.editText);
				}

			}
		}

		if (!TextUtils.isEmpty(checkBoxText)) {
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setText(checkBoxText);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		boolean hasLeft = !TextUtils.isEmpty(this.leftText);
		boolean hasRight = !TextUtils.isEmpty(this.rightText);
		boolean hasCenter = !TextUtils.isEmpty(this.centerText);
		if (hasLeft | hasRight | hasCenter) {
			bottomLayout.setVisibility(View.VISIBLE);
			// Both side buttons become visible even if only one has text. The other keeps its
			// layout text and gets no listener.
			if (hasLeft | hasRight) {
				leftText.setVisibility(View.VISIBLE);
				rightText.setVisibility(View.VISIBLE);
				centerText.setVisibility(View.GONE);
				if (hasLeft) {
					leftText.setText(this.leftText);
					// The color is applied as given. 0 makes the text fully transparent.
					leftText.setTextColor(leftColor);
					if (leftListener != null) {
						leftText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								leftListener.onClick(dialog, v);
							}
						});
					}
				}
				if (hasRight) {
					rightText.setText(this.rightText);
					rightText.setTextColor(rightColor);
					if (rightListener != null) {
						rightText.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								rightListener.onClick(dialog, v);
							}
						});
					}
				}
			}

			// A center text overrides the side buttons: they are hidden even when their texts are
			// set.
			if (hasCenter) {
				leftText.setVisibility(View.GONE);
				rightText.setVisibility(View.GONE);
				centerText.setVisibility(View.VISIBLE);
				centerText.setText(this.centerText);
				centerText.setTextColor(centerColor);
				if (centerListener != null) {
					centerText.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							centerListener.onClick(dialog, v);
						}
					});
				}
			}
		} else {
			bottomLayout.setVisibility(View.GONE);
		}

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (TYPE_PROGRESS == type) {
					progressBar.setVisibility(View.GONE);

				}
			}
		});
		return root;
	}

	/**
	 * Horizontal divider 2px tall with 16dp side margins. 0x33000000 is black at about 20% opacity
	 * (51/255).
	 */
	private View createDivider(Context context) {
		View line = new View(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 2);
		layoutParams.leftMargin = (int) DensityUtil.dp2px(16);
		layoutParams.rightMargin = (int) DensityUtil.dp2px(16);
		line.setLayoutParams(layoutParams);
		line.setBackgroundColor(0x33000000);
		return line;
	}

	/**
	 * Creates a dialog builder.
	 *
	 * @param type Type of dialog.
	 * @return The dialog builder.
	 */
	public static DialogBuilder create(int type) {
		return new DialogBuilder(type);
	}

	/**
	 * Generates the dialog and shows it.
	 *
	 * @return The dialog.
	 */
	public Dialog show() {
		// Without an explicit activity, the application's current activity is used.
		if (activity == null) {
			activity = BaseApplication.getCurrentActivity();
		}
		final Dialog dialog = new Dialog(activity, AppResources.StyleIds.BaseDialog);
		final View v = createContentView(dialog, activity);
		dialog.setContentView(v);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		// The dialog width is the screen width minus the margin on both sides. For example, 1080px
		// with a 40px margin gives 1000px.
		final int wMargin = activity.getResources().getDimensionPixelSize(
				AppResources.DimenIds.dialog_width_margin);
		final int width =
				activity.getResources().getDisplayMetrics().widthPixels - wMargin * 2;
		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.width = width;

		win.setAttributes(lp);

		// Replaces any dismiss listener set while building the content, so it hides the progress
		// bar itself. It also drops the activity, so a later show() on this builder falls back to
		// the current activity again.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				if (TYPE_PROGRESS == type) {
					v.findViewById(AppResources.ViewIds.dialog_progress).setVisibility(View.GONE);
				}
				if (dismissListener != null) {
					dismissListener.onDismiss(dialogInterface);
				}
				activity = null;
			}
		});
		dialog.show();
		return dialog;
	}

	public DialogBuilder setActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	/**
	 * Sets the content of the dialog.
	 *
	 * @param message The content.
	 * @return Self for chaining.
	 */
	public DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Sets the styled content of the dialog, used when no plain content is set.
	 *
	 * @param spanned The styled content.
	 * @return Self for chaining.
	 */
	public DialogBuilder setSpannedMessage(Spanned spanned) {
		this.spannedMessage = spanned;
		return this;
	}

	/**
	 * Sets the text of left button.
	 *
	 * @param text The text of left button.
	 * @param color The color of left button.
	 * @return Self for chaining.
	 */
	public DialogBuilder setLeftText(String text, int color) {
		this.leftText = text;
		this.leftColor = color;
		return this;
	}

	/**
	 * Sets the text of right button.
	 *
	 * @param text The text of right button.
	 * @param color The color of right button.
	 * @return Self for chaining.
	 */
	public DialogBuilder setRightText(String text, int color) {
		this.rightText = text;
		this.rightColor = color;
		return this;
	}

	/**
	 * Sets the text of center button.
	 *
	 * @param text The text of center button.
	 * @param color The color of center button.
	 * @return Self for chaining.
	 */
	public DialogBuilder setCenterText(String text, int color) {
		this.centerText = text;
		this.centerColor = color;
		return this;
	}

	/**
	 * Sets the listener of left button.
	 *
	 * @param l The listener of left button.
	 * @return Self for chaining.
	 */
	public DialogBuilder setLeftListener(ButtonClickListener l) {
		this.leftListener = l;
		return this;
	}

	/**
	 * Sets the listener of right button.
	 *
	 * @param l The listener of right button.
	 * @return Self for chaining.
	 */
	public DialogBuilder setRightListener(ButtonClickListener l) {
		this.rightListener = l;
		return this;
	}

	/**
	 * Sets the listener of center button.
	 *
	 * @param l The listener of center button.
	 * @return Self for chaining.
	 */
	public DialogBuilder setCenterListener(ButtonClickListener l) {
		this.centerListener = l;
		return this;
	}

	/**
	 * Sets the item views of a list-item dialog.
	 *
	 * @param views The item views, in order.
	 * @return Self for chaining.
	 */
	public DialogBuilder setItemViews(View... views) {
		this.itemViews = views;
		return this;
	}

	/**
	 * Sets the listener of item taps in a list-item dialog.
	 *
	 * @param l The listener of item taps.
	 * @return Self for chaining.
	 */
	public DialogBuilder setItemListener(ItemClickListener l) {
		this.itemListener = l;
		return this;
	}

	/**
	 * Sets the listener of gender selection.
	 *
	 * @param l The listener of gender selection.
	 * @return Self for chaining.
	 */
	public DialogBuilder setSelectListener(SideClickListener l) {
		this.selectListener = l;
		return this;
	}

	/**
	 * Sets the title of the dialog.
	 *
	 * @param title The title.
	 * @return Self for chaining.
	 */
	public DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * Sets the title and title color of the dialog.
	 *
	 * @param text The title.
	 * @param color The title color.
	 * @return Self for chaining.
	 */
	public DialogBuilder setTitleWithColor(String text, int color) {
		this.title = text;
		this.titleColor = color;
		return this;
	}

	/**
	 * Sets whether the dialog can be canceled when touches outside.
	 *
	 * @param canceledOnTouchOutside Whether the dialog can be canceled.
	 * @return Self for chaining.
	 */
	public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		return this;
	}

	/**
	 * Sets whether the dialog can be canceled.
	 *
	 * @param cancelable Whether the dialog can be canceled.
	 * @return Self for chaining.
	 */
	public DialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	/**
	 * Sets the gender.
	 *
	 * @param gender The gender. It can be -1 (Not applied), 0 (Female) or 1 (Male).
	 * @return Self for chaining.
	 */
	public DialogBuilder setGender(int gender) {
		// Only 0 and 1 change the preselected radio button.
		this.gender = gender;
		return this;
	}

	/**
	 * Sets the listener of dismissal.
	 *
	 * @param l The listener of dismissal.
	 * @return Self for chaining.
	 */
	public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener l) {
		this.dismissListener = l;
		return this;
	}

	/**
	 * Sets the text of progress dialog.
	 *
	 * @param text The text of progress dialog.
	 * @return Self for chaining.
	 */
	public DialogBuilder setProgressText(String text) {
		this.progressText = text;
		return this;
	}

	public interface ButtonClickListener {
		void onClick(Dialog dialog, View view);
	}

	public interface SideClickListener {
		void onLeftClick();

		void onRightClick();
	}

	public interface ItemClickListener {
		void onItemClick(Dialog dialog, int index, View view);
	}

}
