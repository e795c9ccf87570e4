/*
 * Shows a paged list of past recharge orders with pull-up loading. onCreate sets up the list, then
 * calls refresh. refresh asks the model to start over and hands it mAdapter::clear, so the model
 * decides when old rows are dropped. loadMore asks for the next page. Both stop the refresh
 * indicators on terminate and share the same handlers. onNext appends rows, onComplete picks
 * content or empty view by row count, and onError shows the error view only when no rows are
 * shown.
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
import com.lanlarex.learning.bean.OrderInfo;
import com.lanlarex.learning.data.model.RechargeModel;
import com.lanlarex.learning.ui.adapter.RechargeHistoryAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.BaseActivity;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.List;

public class RechargeHistoryActivity extends BaseActivity<RechargeModel> {
  @BindView(R.id.swipe_refresh_layout)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  private RechargeHistoryAdapter mAdapter;

  public static void launch(Context context) {
    context.startActivity(new Intent(context, RechargeHistoryActivity.class));
  }

  @Override
  protected boolean hasBaseLayout() {
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_recharge_history);
    ButterKnife.bind(this);
    initView();
    refresh();
  }

  @Override
  protected int getProgressBg() {
    return R.color.bg_main;
  }

  private void initView() {
    mToolbarLayout.setTitle(R.string.recharge_history);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    // dp2px(1.0F) turns one density-independent pixel into pixels for the divider.
    mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(1.0F)));
    mAdapter = new RechargeHistoryAdapter();
    mRecyclerView.setAdapter(mAdapter);
    mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
    // Only pull-from-end is enabled and only a pull-up listener is registered, so gestures load
    // more; reloading from scratch comes from onCreate and retry.
    mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_END);
    mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
  }


  @Override
  public void onClickRetry() {
    // Retry reloads only when the network is up; otherwise a toast is shown and the error view
    // stays.
    if (NetworkUtil.isNetworkAvailable(this)) {
      showProgressView();
      refresh();
    } else {
      ViewUtils.showToast(R.string.network_error);
    }
  }

  public void loadMore() {
    // Both indicator flags are reset whichever gesture started the load, on success or error
    // alike.
    addSubscription(mViewModel.loadMore().doOnTerminate(() -> {
      mSwipeRefreshLayout.setRefreshing(false);
      mSwipeRefreshLayout.setPullUpRefreshing(false);
    }).subscribe(this::onNext, this::onError, this::onComplete));
  }

  public void refresh() {
    addSubscription(mViewModel.refresh(mAdapter::clear).doOnTerminate(() -> {
      mSwipeRefreshLayout.setRefreshing(false);
      mSwipeRefreshLayout.setPullUpRefreshing(false);
    }).subscribe(this::onNext, this::onError, this::onComplete));
  }

  private void onNext(List<OrderInfo> list) {
    mAdapter.addData(list);
    // The whole list is redrawn after each page is appended.
    mAdapter.notifyDataSetChanged();
  }

  public void onComplete() {
    if (mAdapter.getItemCount() > 0) {
      showContentView();
    } else {
      showEmptyView();
    }
  }

  private void onError(Throwable throwable) {
    // With rows already shown, a failure only toasts and keeps the list. With none, it logs,
    // toasts and swaps in the error view.
    if (mAdapter.getItemCount() > 0) {
      ViewUtils.showToast(throwable.getMessage());
    } else {
      ErrorLogUtils.log(throwable);
      ViewUtils.showToast(throwable.getMessage());
      showErrorView();
    }
  }
}
