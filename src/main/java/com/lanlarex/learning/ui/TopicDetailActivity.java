/*
 * Shows a summary of one topic category and lets the user start it in test or practice mode.
 * launch passes the category id and a type label as extras. onCreate binds views, stores the id in
 * the view model and calls refresh. A loaded result goes to onNext, which fills the title and four
 * item rows; a failure goes to onError, which shows the empty view and a toast. Both mode buttons
 * forward the stored id to the next screen.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.bean.SubjectPage;
import com.lanlarex.learning.data.model.TopicModel;
import com.lanlarex.learning.ui.view.TopicDetailItemLayout;
import com.syriro.core.dialog.ViewUtils;

public class TopicDetailActivity extends StatisticsActivity<TopicModel> {

	private static final String KEY_PARAMS_ID = "params_id";
	private static final String KEY_PARAMS_TYPE = "params_type";

	/**
	 * The type string never reaches the view model; onNext reads it back from the intent only as
	 * the display text of the type row.
	 */
	public static void launch(final Context context, final String id, final String type) {
		final Intent intent = new Intent(context, TopicDetailActivity.class);
		intent.putExtra(KEY_PARAMS_ID, id);
		intent.putExtra(KEY_PARAMS_TYPE, type);
		context.startActivity(intent);
	}

	@BindView(R.id.tv_title)
	TextView mTitleTv;
	@BindView(R.id.vw_count_score)
	TopicDetailItemLayout mScoreCountItemView;
	@BindView(R.id.vw_item_type)
	TopicDetailItemLayout mTypeItemView;
	@BindView(R.id.vw_item_make)
	TopicDetailItemLayout mMakeItemView;
	@BindView(R.id.vw_item_collection)
	TopicDetailItemLayout mCollectionItemView;

	private void initView() {
		mViewModel.setCid(getIntent().getStringExtra(KEY_PARAMS_ID));
		mToolbarLayout.setTitle(R.string.topic_detail);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_topic_detail);
		// setContentView must run first so the views exist to be found, and binding must come
		// before refresh because onNext writes to the bound fields.
		ButterKnife.bind(this);
		initView();
		refresh();
	}

	@OnClick({R.id.tv_test_mode, R.id.tv_practice_mode})
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.tv_test_mode:
				TopicTestModeActivity.launch(this, mViewModel.getCid());
				break;
			case R.id.tv_practice_mode:
				TopicActivity.launch(this, mViewModel.getCid());
				break;

			default:
				break;
		}
	}

	@Override
	protected boolean hasBaseLayout() {
		return true;
	}

	@Override
	protected int getProgressBg() {
		return R.color.bg_main;
	}

	private void onError(final Throwable e) {
		showEmptyView();
		ViewUtils.showToast(e.getMessage());
	}

	private void onNext(final SubjectPage data) {
		final ExercisesCategory category = data.getCategory();
		mTitleTv.setText(category.getName());

		// The total is formatted into the score_unit string, so a total of 100 is passed in as the
		// text "100".
		mScoreCountItemView.setData(getString(R.string.score_count), getString(R.string.score_unit, String.valueOf(data.getTotal())));
		mTypeItemView.setData(getString(R.string.type), getIntent().getStringExtra(KEY_PARAMS_TYPE));
		mMakeItemView.setData(data.getDid(), getString(R.string.make_suffix), true);
		mCollectionItemView.setData(data.getFavorite(), getString(R.string.collection_suffix), true);
		showContentView();
	}

	private void refresh() {
		addSubscription(mViewModel
				.getTopicList("1")
				.subscribe(page -> onNext(page),
						e -> onError(e)));
	}
}
