/*
 * Lists all circles in two panes: a master list of top-level tags and a child list holding the
 * selected tag's children, each of which can be followed or unfollowed. onCreate binds and builds
 * both lists, then loads the tag list once. The first tag is preselected and its children are
 * shown. Clicking a master tag swaps in a fresh child adapter, and follow toggles go straight to
 * the model.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.data.model.CircleModel;
import com.lanlarex.learning.ui.adapter.CircleChildListAdapter;
import com.lanlarex.learning.ui.adapter.InterestMasterSelectAdapter;
import com.syriro.core.util.ErrorLogUtils;

import java.util.List;

public class CircleAllActivity extends StatisticsActivity<CircleModel> implements CircleChildListAdapter.OnFollowListener, InterestMasterSelectAdapter.OnMasterItemClickListener {

	@BindView(R.id.recycler_view_master)
	RecyclerView mMasterRecyclerView;

	@BindView(R.id.recycler_view_child)
	RecyclerView mChildRecyclerView;

	private InterestMasterSelectAdapter mMasterAdapter;
	private CircleChildListAdapter mChildAdapter;

	private void initView() {
		mToolbarLayout.setTitle(R.string.circle_all);
		LinearLayoutManager masterLM = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mMasterAdapter = new InterestMasterSelectAdapter();
		mMasterAdapter.setListener(this);
		mMasterRecyclerView.setLayoutManager(masterLM);
		mMasterRecyclerView.setAdapter(mMasterAdapter);
		LinearLayoutManager childLM = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mChildAdapter = new CircleChildListAdapter();
		mChildAdapter.setOnFollowListener(this);
		mChildRecyclerView.setLayoutManager(childLM);
		mChildRecyclerView.setAdapter(mChildAdapter);
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, CircleAllActivity.class));
	}

	@Override
	protected int getProgressBg() {
		return R.color.bg_main;
	}

	@Override
	protected boolean hasBaseLayout() {
		return true;
	}

	/**
	 * Content needs both lists non-empty, so a first tag with no children shows the empty view.
	 */
	private void onComplete() {
		if (mMasterAdapter.getItemCount() > 0
				&& mChildAdapter.getItemCount() > 0) {
			showContentView();
		} else {
			showEmptyView();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_circle_all);
		ButterKnife.bind(this);
		initView();
		refresh();
	}

	/**
	 * Load failures are logged and replace the screen with the error view.
	 */
	private void onError(Throwable e) {
		ErrorLogUtils.logError(e);
		showErrorView();
	}

	private void onNext(List<Tag> data) {
		// The first tag is preselected and its children are shown. An empty list leaves both
		// adapters empty, so onComplete shows the empty view.
		if (data.isEmpty()) return;
		data.get(0).setSelected(true);
		mMasterAdapter.setData(data);
		mChildAdapter.setData(data.get(0).getChild());
		mMasterAdapter.notifyDataSetChanged();
		mChildAdapter.notifyDataSetChanged();
	}

	private void refresh() {
		addSubscription(mViewModel.getTagList()
				.subscribe(this::onNext, this::onError, this::onComplete));
	}

	@Override
	public void onFollow(final Tag tag, final boolean followed) {
		// followed is the current state, so 0 is sent for an already-followed tag and 1 otherwise;
		// both the result and any error are only logged.
		addSubscription(mViewModel.follow(tag.getId(), followed ? 0 : 1).subscribe(ErrorLogUtils::logError, ErrorLogUtils::logError));
	}

	@Override
	public void onMasterItemClick(Tag tag) {
		// The field is replaced with a new adapter rather than given new data, so later reads such
		// as onComplete use this one, and the follow listener must be attached again.
		mChildAdapter = new CircleChildListAdapter();
		mChildAdapter.setData(tag.getChild());
		mChildAdapter.setOnFollowListener(this);
		mChildRecyclerView.setAdapter(mChildAdapter);
	}
}
