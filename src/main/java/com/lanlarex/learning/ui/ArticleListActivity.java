/*
 * Shows a filterable, paged list of articles for the category id given at launch. onCreate binds
 * views, sets up the list and pull-to-refresh, then asks the model for exercise categories. When
 * the categories arrive, the menu is rebuilt, the tag picker is built from the model's tag map and
 * the first article page loads. Picking tags stores them on the model, retitles the menu item and
 * reloads. Every load ends by stopping both spinners and choosing the content or empty view.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Article;
import com.lanlarex.learning.bean.ExercisesCategoryPage;
import com.lanlarex.learning.data.model.LearningModel;
import com.lanlarex.learning.ui.adapter.ArticleListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.ValidateUtil;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArticleListActivity extends StatisticsActivity<LearningModel> {

	private static final String KEY_PARAMS_PID = "pid";
	private static final String KEY_PARAMS_IS_TUTOR = "is_tutor";

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * Stays null until categories load; onOptionsItemSelected checks for that before showing it.
	 */
	private OptionsPickerView mOptionsPickerView;

	private ArticleListAdapter mAdapter;

	@Override
	protected boolean hasBaseLayout() {
		return true;
	}

	private void getExercisesCategories() {
		addSubscription(mViewModel.getExercisesCategories()
				.subscribe(this::onNext, this::onError));
	}

	/**
	 * Builds the picker from the model's tag map, with keys taken from the name list in order. The
	 * first name gives the first-level options. When the map has two or more entries, the second
	 * name gives a list that is repeated under each first-level option, so first-level [a, b, c]
	 * with second-level [x, y] gives tagTwo [[x, y], [x, y], [x, y]]. Names past the second are
	 * not used.
	 */
	private void initOptionsPickerView() {
		List<String> tagOne = null;
		List<List<String>> tagTwo = null;
		Map<String, List<String>> tagMap = mViewModel.getTagMap();
		List<String> tagName = mViewModel.getNameList();
		if (ValidateUtil.isNotEmpty(tagMap)) {
			if (tagMap.size() >= 2) {
				tagOne = tagMap.get(tagName.get(0));
				tagTwo = new ArrayList<>();
				List<String> secondLevel = tagMap.get(tagName.get(1));
				// every first-level option offers the same second-level options
				for (String oneChild : tagOne) {
					tagTwo.add(secondLevel);
				}
			} else {
				tagOne = tagMap.get(tagName.get(0));
			}
		}
		// On confirm, options1 and options2 index the current map's lists by the same name order,
		// so tag1 and, with two levels, tag2 are read back as strings; the first-level label also
		// becomes the menu title.
		mOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				Map<String, List<String>> tagMap = mViewModel.getTagMap();
				if (tagMap.size() >= 2) {
					mViewModel.setTag1(tagMap.get(mViewModel.getNameList().get(0)).get(options1));
					mViewModel.setTag2(tagMap.get(mViewModel.getNameList().get(1)).get(options2));
				} else {
					mViewModel.setTag1(tagMap.get(mViewModel.getNameList().get(0)).get(options1));
				}
				mViewModel.setMenuTitle(tagMap.get(mViewModel.getNameList().get(0)).get(options1));
				// Rebuilding the menu lets onPrepareOptionsMenu show the new title; the spinner is
				// shown before the reload with the new tags.
				invalidateOptionsMenu();
				mSwipeRefreshLayout.setRefreshing(true);
				refresh();
			}
		})
				.setContentTextSize(18)
				.setDividerColor(getResources().getColor(R.color.themes_main))
				.setSelectOptions(0, 1)
				.setBgColor(0xFFFFFFFF)
				.setTitleBgColor(0xFFF2F2F2)
				.setTitleColor(getResources().getColor(R.color.black_54))
				.setCancelColor(getResources().getColor(R.color.themes_main))
				.setSubmitColor(getResources().getColor(R.color.themes_main))
				.setTextColorCenter(getResources().getColor(R.color.themes_main))
				.a(true)
				.setBackgroundId(0x66000000)
				.build();
		// Two-level mode needs both lists non-empty; otherwise only the first level is set, and
		// with no tags the picker gets no options.
		if (ValidateUtil.isNotEmpty(tagOne)
				&& ValidateUtil.isNotEmpty(tagTwo)) {
			mOptionsPickerView.setPicker(tagOne, tagTwo);
		} else if (ValidateUtil.isNotEmpty(tagOne)) {
			mOptionsPickerView.setPicker(tagOne);
		}
	}

	private void initView() {
		mViewModel.setCid(getIntent().getStringExtra(KEY_PARAMS_PID));
		setSupportActionBar(mToolbarLayout.getToolBar());
		setTitle("");
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(1f)));
		mRecyclerView.setLayoutManager(layoutManager);
		mAdapter = new ArticleListAdapter();
		// A missing extra counts as tutor mode.
		mAdapter.setTutor(getIntent().getBooleanExtra(KEY_PARAMS_IS_TUTOR, true));
		mRecyclerView.setAdapter(mAdapter);
		// BOTH enables pull-down refresh and pull-up paging, wired to refresh and loadMore below.
		mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
		mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
		mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
	}

	@Override
	protected int getProgressBg() {
		return R.color.bg_main;
	}

	public static void launch(Context context, String cid, boolean isTutor) {
		Intent intent = new Intent(context, ArticleListActivity.class);
		intent.putExtra(KEY_PARAMS_PID, cid);
		intent.putExtra(KEY_PARAMS_IS_TUTOR, isTutor);
		context.startActivity(intent);
	}

	/**
	 * Appends each emitted page without clearing; on refresh the model is handed the adapter's
	 * clear method for dropping old rows.
	 */
	private void onArticleNext(List<Article> data) {
		mAdapter.addData(data);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * With rows already shown, a failure only toasts and keeps the list; with an empty list it
	 * also logs and switches to the error view, whose retry refetches categories.
	 */
	private void onError(Throwable e) {
		if (mAdapter.getItemCount() > 0) {
			ViewUtils.showToast(e.getMessage());
		} else {
			ErrorLogUtils.logError(e);
			ViewUtils.showToast(e.getMessage());
			showErrorView();
		}
	}

	private void onNext(ExercisesCategoryPage page) {
		invalidateOptionsMenu();
		initOptionsPickerView();
		refresh();
	}

	private void refresh() {
		addSubscription(mViewModel.refresh(mAdapter::clear)
				.doOnTerminate(() -> {
					mSwipeRefreshLayout.setRefreshing(false);
					mSwipeRefreshLayout.setPullUpRefreshing(false);
				})
				.subscribe(this::onArticleNext, this::onError, this::onComplete));
	}

	public void loadMore() {
		addSubscription(mViewModel.loadMore()
				.doOnTerminate(() -> {
					mSwipeRefreshLayout.setRefreshing(false);
					mSwipeRefreshLayout.setPullUpRefreshing(false);
				})
				.subscribe(this::onArticleNext, this::onError, this::onComplete));
	}

	/**
	 * Retry repeats the whole start-up path, categories first, and only when a network is
	 * available.
	 */
	@Override
	public void onClickRetry() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			showProgressView();
			getExercisesCategories();
		} else {
			ViewUtils.showToast(R.string.network_error);
		}
	}

	/**
	 * Called after a load completes: any rows show the content, none shows the empty view.
	 */
	public void onComplete() {
		if (mAdapter.getItemCount() > 0) {
			showContentView();
		} else {
			showEmptyView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_article_list);
		ButterKnife.bind(this);
		initView();
		getExercisesCategories();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_category, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_register:
				if (mOptionsPickerView != null) {
					mOptionsPickerView.show();
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// A blank title hides the picker action; otherwise the action shows the chosen first-level
		// tag in brackets.
		if (!TextUtils.isEmpty(mViewModel.getMenuTitle())) {
			menu.findItem(R.id.action_register).setTitle("【" + mViewModel.getMenuTitle() + "】");
		} else {
			menu.findItem(R.id.action_register).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

}
