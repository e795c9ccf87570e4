/*
 * Lists exercise categories in a vertical RecyclerView. initView sets up the list and starts
 * refresh, which subscribes to HomeModel's category stream. Each emission hands the data to the
 * adapter, completion switches to the content or empty view by item count, and an error logs,
 * toasts and shows the error view. onClickRetry reruns the load only when the network is
 * available.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.data.model.HomeModel;
import com.lanlarex.learning.ui.adapter.HomeListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.dialog.ViewUtils;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.List;

/**
 * 主页列表.
 */
public class HomeFragment extends BaseFragment<HomeModel> {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.title_tv)
  TextView mTitleTv;
  /**
   * Created in initView; onNext and onComplete both use it, so the subscription must start after
   * it is set.
   */
  private HomeListAdapter mAdapter;

  public static HomeFragment newInstance() {
    return new HomeFragment();
  }

  /**
   * Chooses the view state from the adapter, so a stream that yields an empty list ends on the
   * empty view.
   */
  private void onComplete() {
    if (mAdapter.getItemCount() > 0) {
      showContentView();
    } else {
      showEmptyView();
    }
  }

  private void onError(Throwable e) {
    ErrorLogUtils.log(e);
    ViewUtils.showToast(e.getMessage());
    showErrorView();
  }

  private void onNext(List<ExercisesCategory> homes) {
    // Uses setData here, where the post list fragments call addData; every row is redrawn
    // afterwards.
    mAdapter.setData(homes);
    mAdapter.notifyDataSetChanged();
  }

  private void refresh() {
    // The subscription is registered with addSubscription instead of being held in a field of this
    // class.
    addSubscription(mViewModel.getExercisesCategories()
        .subscribe(data -> onNext(data), throwable -> onError(throwable),
            () -> onComplete()));
  }

  @Override
  public View createView(LayoutInflater layoutInflater,
      ViewGroup viewGroup,
      Bundle bundle) {
    return layoutInflater.inflate(R.layout.frag_home, viewGroup, false);
  }

  @Override
  protected int getProgressBg() {
    return R.color.bg_main;
  }

  @Override
  protected boolean hasBaseLayout() {
    return true;
  }

  @Override
  public void initView(View view) {
    ButterKnife.bind(this, view);
    mTitleTv.setText(R.string.app_name);
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    // 1dp converted to pixels and truncated (3 px at density 3.0), passed as the last of the four
    // divider values.
    int dividerHeight = (int) DensityUtil.dp2px(1.0F);
    mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, dividerHeight));
    mRecyclerView.setLayoutManager(layoutManager);
    mAdapter = new HomeListAdapter();
    mRecyclerView.setAdapter(mAdapter);
    refresh();
  }

  @Override
  public void onClickRetry() {
    // Without network, retry only shows a toast and keeps the current view, issuing no request.
    if (!NetworkUtil.isNetworkAvailable(getContext())) {
      ViewUtils.showToast(R.string.network_error);
      return;
    }
    // The progress view shows first, and onComplete or onError later replaces it.
    showProgressView();
    refresh();
  }
}
