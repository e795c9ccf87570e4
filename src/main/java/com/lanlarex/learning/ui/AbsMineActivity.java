/*
 * Base screen for a paged list of subjects of one type, loaded when the activity is created. The
 * model's refresh, loadMore and clear calls all take the subclass's type and deliver SubjectPage
 * values to onNext, which appends the items and passes the page total to setSubTitle. The optional
 * clear toolbar action runs the model's clear under a progress dialog. Tapping a row opens
 * TopicNativeActivity over the whole loaded list.
 */
package com.lanlarex.learning.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.SubjectPage;
import com.lanlarex.learning.data.model.MineModel;
import com.lanlarex.learning.ui.adapter.MineListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.ArrayList;

import rx.Subscription;

/**
 * 我的
 *
 */
public abstract class AbsMineActivity<ViewModel extends MineModel> extends StatisticsActivity<ViewModel> implements MineListAdapter.OnItemClickListener {

    @BindView(R.id.tv_subtitle)
    TextView mSubTitle;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Protected so subclasses can read the loaded rows; it exists only after initView.
     */
    protected MineListAdapter mAdapter;

    private void clear() {
        showProgressDialog(R.string.cleaning_now);
        // Pages emitted by the clear call reach the same onNext, onError and onComplete as loading
        // does, and the dialog closes on completion or error.
        Subscription subscription = mViewModel.clear(getType(), mAdapter::clear)
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(this::onNext, this::onError, this::onComplete);
        addSubscription(subscription);
    }

    private void initView() {
        mToolbarLayout.setTitle(getTitleRes());
        // needClear is read only once, here, so a subclass that returns false never gets the clear
        // menu and clear cannot be reached from the toolbar.
        if (needClear()) {
            mToolbarLayout.inflateMenu(R.menu.menu_clear);
        }
        // list
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(1.0F)));
        // adapter
        mAdapter = new MineListAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        //swipe
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_END);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
        mSwipeRefreshLayout.setOnPullUpRefreshListener(() -> loadMore());
    }

    private void loadMore() {
        Subscription subscription = mViewModel.loadMore(getType())
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(this::onNext, this::onError, this::onComplete);
        addSubscription(subscription);
    }

    private void refresh() {
        Subscription subscription = mViewModel.refresh(mAdapter::clear, getType())
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                }).subscribe(this::onNext, this::onError, this::onComplete);
        addSubscription(subscription);
    }

    protected abstract String getType();

    protected boolean needClear() {
        return true;
    }

    protected abstract int getTitleRes();

    protected abstract void setSubTitle(String subTitle);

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
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    protected void onComplete() {
        if (mAdapter.getItemCount() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mine);
        ButterKnife.bind(this);
        // initView must run before refresh, which dereferences mAdapter for mAdapter::clear and
        // would throw with a null adapter.
        initView();
        refresh();
    }

    protected void onError(Throwable e) {
        // Unlike the fans and follow list, any failure logs the error and shows the error view
        // even when rows are already loaded.
        ErrorLogUtils.log(e);
        ViewUtils.showToast(e.getMessage());
        showErrorView();
    }

    @Override
    public void onItemClick(int position) {
        // getData must return an ArrayList at run time for this cast to succeed; the screen title
        // and the tapped position are passed along.
        TopicNativeActivity.launch(this, (ArrayList) mAdapter.getData(), getString(getTitleRes()), position);
    }

    protected void onNext(SubjectPage page) {
        mAdapter.addData(page.getList());
        mAdapter.notifyDataSetChanged();
        // The subtitle shows the page's total, not the number of loaded rows; for example, a page
        // of 20 items with total 45 shows "45".
        setSubTitle(String.valueOf(page.getTotal()));
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                clear();
                break;
            default:
                break;
        }
    }
}
