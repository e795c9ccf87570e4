/*
 * Shows a paged, vertically scrolling list of MyComment items loaded through a MyCommentModel.
 * initView wires the list and the refresh and pull-up listeners, gives the model the subclass's
 * getType, then starts the first load. refresh and loadMore both report to the same onNext,
 * onError and onComplete callbacks, which append to the shared adapter and then choose the
 * content, empty or error view from the adapter's item count.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.MyComment;
import com.lanlarex.learning.data.model.MyCommentModel;
import com.lanlarex.learning.ui.adapter.MyCommentAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.List;

public abstract class AbsCommentFragment<ViewModel extends MyCommentModel> extends BaseFragment<ViewModel> {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    protected MyCommentAdapter mAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_my_comment, parent, false);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // 8dp converted to pixels; the int cast drops any fractional pixel before the value
        // becomes the divider's last argument.
        int dp8 = (int) DensityUtil.dp2px(8);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, dp8));
        mAdapter = new MyCommentAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
        // The type must reach the model before the refresh call below, so the first request
        // already carries it.
        mViewModel.setType(getType());
        refresh();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    protected abstract String getType();

    private void refresh() {
        // The adapter's clear is handed to the model instead of being called here, so the model
        // decides when old items are dropped. doOnTerminate runs on both completion and error, and
        // it resets both spinners because either gesture may have started this load.
        addSubscription(mViewModel.refresh(mAdapter::clear)
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(this::onNext, this::onError, this::onComplete));
    }

    private void loadMore() {
        addSubscription(mViewModel.loadMore()
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(this::onNext, this::onError, this::onComplete));
    }

    /**
     * Appends rather than replaces and redraws the whole list, so each loadMore page lands below
     * the earlier ones.
     */
    private void onNext(List<MyComment> list) {
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
    }

    private void onComplete() {
        // A count of zero after a normal finish, such as an empty first page, shows the empty
        // view; any items show the list.
        if(mAdapter.getItemCount() <= 0){
            showEmptyView();
        }else {
            showContentView();
        }
    }

    private void onError(Throwable throwable) {
        // The error view replaces the screen only when nothing is listed; a failed load-more keeps
        // the shown items and only toasts the message.
        if(mAdapter.getItemCount() <= 0){
            showErrorView();
        }
        ViewUtils.showToast(throwable.getMessage());
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    public void onClickRetry() {
        // Offline, only a toast appears and the current view stays as it is; online, the progress
        // view is shown while refresh reloads.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }
}
