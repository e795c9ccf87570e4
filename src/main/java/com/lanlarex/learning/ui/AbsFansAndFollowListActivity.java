/*
 * Base screen listing users in a follow or fans list, with pull gestures at both ends. The model
 * gets type and uid from the subclass and supplies pages. refresh passes mAdapter::clear so old
 * rows can be dropped, and loadMore fetches the next page; both feed onNext, onError and
 * onComplete. Follow and unfollow taps from the adapter go to the model's follow call and post
 * "refresh_follow" on the bus.
 */
package com.lanlarex.learning.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.FansAndFollow;
import com.lanlarex.learning.data.model.FansAndFollowModel;
import com.lanlarex.learning.ui.adapter.FansAndFollowListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.List;

import rx.Subscription;

/**
 * 关注 or 粉丝
 *
 */
public abstract class AbsFansAndFollowListActivity<ViewModel extends FansAndFollowModel> extends StatisticsActivity<ViewModel> implements FansAndFollowListAdapter.OnFollowListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initView; refresh needs it to exist, because mAdapter::clear is evaluated when
     * refresh builds its call.
     */
    private FansAndFollowListAdapter mAdapter;

    private void initView() {
        mToolbarLayout.setTitle(getTitleRes());
        // list
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(2.0F)));
        // adapter
        mAdapter = new FansAndFollowListAdapter();
        mAdapter.setOnFollowListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // swipe
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
        mSwipeRefreshLayout.setOnPullUpRefreshListener(() -> loadMore());
        // data
        mViewModel.setType(getType());
        mViewModel.setUid(getUid());
        refresh();
    }

    private void loadMore() {
        Subscription subscription = mViewModel.loadMore()
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(this::onNext, this::onError, this::onComplete);
        addSubscription(subscription);
    }

    private void refresh() {
        Subscription subscription = mViewModel.refresh(mAdapter::clear)
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                }).subscribe(this::onNext, this::onError, this::onComplete);
        addSubscription(subscription);
    }

    private void onNext(List<FansAndFollow> list) {
        // Appends rather than replaces; old rows are removed only through the mAdapter::clear
        // callback passed to the model on refresh.
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
    }

    private void onError(Throwable e) {
        // Rows already shown stay visible after a failed load. The error view appears only when
        // the list is empty, and the message is toasted either way.
        if (mAdapter.getItemCount() <= 0) {
            showErrorView();
        }
        ViewUtils.showToast(e.getMessage());
    }

    private void onComplete() {
        // Example: a first load that delivers no rows leaves the count at 0 and shows the empty
        // view; a single row is enough to switch to the content view.
        if (mAdapter.getItemCount() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    protected abstract int getTitleRes();

    protected abstract String getUid();

    protected abstract String getType();

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    public void onClickRetry() {
        // Retries only when a network is available; otherwise only a toast is shown and the
        // current view stays.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fans);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onFollow(String uid) {
        // Following and unfollowing (flag "1") post "refresh_follow" on the bus for its
        // subscribers. Results and errors are both only logged.
        addSubscription(mViewModel.follow(uid, "")
                .doOnNext(result -> RxBusHelper.post("refresh_follow", ""))
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::log));
    }

    @Override
    public void unFollow(String uid) {
        addSubscription(mViewModel.follow(uid, "1")
                .doOnNext(result -> RxBusHelper.post("refresh_follow", ""))
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::log));
    }
}
