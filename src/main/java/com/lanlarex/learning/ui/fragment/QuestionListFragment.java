/*
 * Shows a paged, pull-to-refresh list of Question items for one id passed in at creation.
 * newInstance stores the id under "cid", and initView hands it to the QuestionModel, sets up the
 * list and swipe layout, then starts the first refresh. Pulling down calls refresh and pulling up
 * calls loadMore. Both feed the same onNext, onError and onComplete, which append items and then
 * choose between the content, empty and error views by the adapter's item count.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Question;
import com.lanlarex.learning.data.model.QuestionModel;
import com.lanlarex.learning.ui.adapter.QuestionListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.List;

/**
 * 功能: 问题列表
 */

public class QuestionListFragment extends BaseFragment<QuestionModel>{
    @BindView(R.id.recycler_view)    RecyclerView                mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)    SwipeRefreshLayout          mSwipeRefreshLayout;
    private QuestionListAdapter mAdapter;
    /**
     * initView reads "cid" back from these arguments, so the fragment must be built here; without
     * arguments getArguments() returns null and initView fails.
     */
    public static QuestionListFragment newInstance(String id){
        QuestionListFragment fragment = new QuestionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_question_list, container, false);
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        mViewModel.setCid(getArguments().getString("cid"));
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(1.0F)));
        mAdapter = new QuestionListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // BOTH lets the layout fire both listeners set below: pull-down for refresh and pull-up
        // for loadMore.
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
        refresh();
    }

    @Override
    public void onClickRetry() {
        // Without a connection only a toast is shown and the current error view stays; with one,
        // the progress view replaces it before reloading.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    private void refresh() {
        // The adapter's clear method is passed to the model's refresh along with the request;
        // doOnTerminate stops both spinners on success or error, whichever gesture began the load.
        addSubscription(mViewModel.refresh(mAdapter::clear).doOnTerminate(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setPullUpRefreshing(false);
        }).subscribe(this::onNext, this::onError, this::onComplete));
    }

    private void loadMore(){
        addSubscription(mViewModel.loadMore().doOnTerminate(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setPullUpRefreshing(false);
        }).subscribe(this::onNext,this::onError,this::onComplete));
    }

    /**
     * Appends each batch rather than replacing, so load-more pages accumulate, then redraws the
     * whole list.
     */
    private void onNext(List<Question> questionList){
        mAdapter.addData(questionList);
        mAdapter.notifyDataSetChanged();
    }

    private void onError(Throwable t){
        // The error view only replaces an empty list; items already shown, as after a failed
        // load-more, stay, and only the toast appears.
        if (mAdapter.getItemCount() <= 0){
            showErrorView();
        }
        ViewUtils.showToast(t.getMessage());
    }

    private void onComplete(){
        // A completed stream that left zero items shows the empty view, for example a first
        // refresh that returns no questions.
        if (mAdapter.getItemCount() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }
}
