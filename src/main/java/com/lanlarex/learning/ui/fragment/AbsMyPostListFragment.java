/*
 * Shows a paged, vertically scrolling list of Post items from a MyPostListModel, filtered by a uid
 * from the fragment arguments and by two flags that subclasses supply. initView sets up the list,
 * pushes uid, recommend and adopt into the model, then starts the first load. refresh and loadMore
 * share the same callbacks, which append to the adapter and then pick the empty, content or error
 * view from its item count. The layout is the same one the comment list uses.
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
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.data.model.MyPostListModel;
import com.lanlarex.learning.ui.adapter.MyPostListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.List;

public abstract class AbsMyPostListFragment<ViewModel extends MyPostListModel> extends BaseFragment<ViewModel> {

    /**
     * initView reads the uid from the arguments under this key, so whoever creates the fragment
     * must store it there.
     */
    protected static final String KEY_PARAMS_UID = "uid";
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    protected MyPostListAdapter mAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_my_comment, parent, false);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // 2dp converted to pixels and truncated to int, used as the divider's last argument.
        int dp2 = (int) DensityUtil.dp2px(2);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, dp2));
        mAdapter = new MyPostListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Only PULL_FROM_END is set here, although the refresh listener below is still registered.
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_END);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
        // All three filters must reach the model before the refresh call below so the first
        // request uses them. getArguments() must not be null at this point; a missing uid key
        // passes null to setUid.
        mViewModel.setRecommend(isRecommend());
        mViewModel.setUid(getArguments().getString(KEY_PARAMS_UID));
        mViewModel.setAdopt(isAdopt());
        refresh();
    }

    protected abstract boolean isAdopt();

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    protected abstract boolean isRecommend();

    private void refresh() {
        // Clearing is left to the model through the adapter's clear method. doOnTerminate stops
        // both spinners whether the stream completes or fails.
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
     * Each page is appended, so pages loaded by loadMore accumulate under earlier ones.
     */
    private void onNext(List<Post> list) {
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
    }

    private void onComplete() {
        // Zero items after a normal finish shows the empty view; otherwise the list is shown.
        if(mAdapter.getItemCount() <= 0){
            showEmptyView();
        }else {
            showContentView();
        }
    }

    private void onError(Throwable throwable) {
        // A failure with items already listed keeps them on screen and only shows the message as a
        // toast.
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
        // Without a network only a toast is shown; with one the progress view appears and the list
        // reloads.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }
}
