/*
 * Crops an image given by URL to a fixed aspect ratio and hands the string from the save back to
 * the caller. launch starts the screen for a result with an optional crop code. initView maps that
 * code to an aspect ratio and loads the image into the clip view. The toolbar's done action clips
 * the view and saves the bitmap asynchronously. A non-empty result is returned under "data" with
 * RESULT_OK before the screen finishes.
 */
package com.lanlarex.learning.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.syriro.core.transform.ObservableDelayer;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.BitmapUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.widget.ClipSquareImageView;
import com.fennotix.loader.TinyImageLoader;
import com.fennotix.loader.internal.core.assist.ImageScaleType;

import rx.android.schedulers.AndroidSchedulers;

public class ClipImageActivity extends StatisticsActivity {

	private static final String KEY_IMAGE_URL = "url";
	private static final String KEY_IMAGE_CROP_TYPE = "crop_type";

	/**
	 * Crop codes for launch. Their values do not follow CropType's declaration order, so
	 * setCropType maps them by switch rather than by ordinal.
	 */
	public static final int TYPE1_1 = 0;

	public static final int TYPE3_4 = 1;

	public static final int TYPE4_3 = 2;

	public static final int TYPE16_9 = 3;

	public static final int TYPE9_16 = 4;

	@BindView(R.id.image_view)
	ClipSquareImageView mImageView;

	private void clipImage() {
		showProgressDialog(R.string.clipping_pls_wait);
		// The progress dialog closes when the save ends either way; the result is then delivered
		// on the main thread.
		addSubscription(BitmapUtil.saveAsync(mImageView.clip())
				.compose(new ObservableDelayer<>())
				.doOnTerminate(this::dismissProgressDialog)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onNext, this::onError));
	}

	private void initView() {
		int cropType = getIntent().getIntExtra(KEY_IMAGE_CROP_TYPE, -1);
		mToolbarLayout.setTitle(R.string.clip_image);
		mToolbarLayout.inflateMenu(R.menu.menu_clip_done);
		setCropType(cropType);
		TinyImageLoader.create(getIntent().getStringExtra(KEY_IMAGE_URL))
				.scaleType(ImageScaleType.EXACTLY)
				.displayMode(TinyImageLoader.MODE_PLAIN)
				.placeholder(new ColorDrawable(0xFFE0DEDC))
				.into(mImageView);
	}

	public static void launch(Activity activity, String url, int requestCode) {
		// Without a crop code, -1 is sent, which setCropType treats as 16:9.
		launch(activity, url, requestCode, -1);
	}

	public static void launch(Activity activity, String url, int requestCode, int cropType) {
		Intent intent = new Intent(activity, ClipImageActivity.class);
		intent.putExtra(KEY_IMAGE_URL, url);
		intent.putExtra(KEY_IMAGE_CROP_TYPE, cropType);
		activity.startActivityForResult(intent, requestCode);
	}

	private void onError(Throwable e) {
		ErrorLogUtils.logError(e);
		ViewUtils.showToast(R.string.clip_error);
	}

	private void onNext(String data) {
		// An empty result leaves the screen open with no message.
		if (!TextUtils.isEmpty(data)) {
			Intent intent = new Intent();
			intent.putExtra("data", data);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * Unknown codes, including the -1 default, fall back to 16:9. For example, TYPE3_4 (1) sets
	 * the clip view's aspect ratio to 3 by 4.
	 */
	private void setCropType(int type) {
		CropType cropType;
		switch (type) {
			case TYPE1_1:
				cropType = CropType.TYPE1_1;
				break;
			case TYPE16_9:
				cropType = CropType.TYPE16_9;
				break;
			case TYPE9_16:
				cropType = CropType.TYPE9_16;
				break;
			case TYPE3_4:
				cropType = CropType.TYPE3_4;
				break;
			case TYPE4_3:
				cropType = CropType.TYPE4_3;
				break;
			default:
				cropType = CropType.TYPE16_9;
		}
		mImageView.setAspectRatio(cropType.getWidthRatio(), cropType.getHeightRatio());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_clip);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Logs a fixed message each time the screen is destroyed.
		ErrorLogUtils.logError("销毁");
	}

	@Override
	public void onToolbarMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_done:
				clipImage();
				break;
		}
	}

	/**
	 * Each constant holds the width and height parts of its ratio, which are passed to the clip
	 * view's setAspectRatio.
	 */
	enum CropType {
		/**
		 * 1:1
		 */
		TYPE1_1(1, 1),
		/**
		 * 16:9
		 */
		TYPE16_9(16, 9),

		/**
		 * 9:16
		 */
		TYPE9_16(9, 16),

		/**
		 * 3:4
		 */
		TYPE3_4(3, 4),

		/**
		 * 4:3
		 */
		TYPE4_3(4, 3);

		/**
		 * 宽度比例
		 */
		private int widthRatio;

		/**
		 * 高度比例
		 */
		private int heightRatio;

		CropType(int widthRatio, int heightRatio) {
			this.widthRatio = widthRatio;
			this.heightRatio = heightRatio;
		}

		public int getHeightRatio() {
			return heightRatio;
		}

		public int getWidthRatio() {
			return widthRatio;
		}

		public void setHeightRatio(int heightRatio) {
			this.heightRatio = heightRatio;
		}

		public void setWidthRatio(int widthRatio) {
			this.widthRatio = widthRatio;
		}
	}
}
