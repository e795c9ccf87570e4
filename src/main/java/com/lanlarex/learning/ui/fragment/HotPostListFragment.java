/*
 * Loads hot posts from CirclePostListModel into a vertical list. initView sets up the list and
 * calls refresh. Each emitted PostListPage passes its list to the adapter, completion chooses the
 * content or empty view by item count, and an error logs, toasts and shows the error view. Retry
 * reruns refresh only when the network is available.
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
import com.lanlarex.learning.bean.PostListPage;
import com.lanlarex.learning.data.model.CirclePostListModel;
import com.lanlarex.learning.ui.adapter.HotPostListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.dialog.ViewUtils;
import com.fennotix.volley.utils.NetworkUtil;

public class HotPostListFragment extends BaseFragment<CirclePostListModel> {

  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  /**
   * Set in initView before refresh runs, since onNext and onComplete both read it.
   */
  private HotPostListAdapter mAdapter;

  public static HotPostListFragment newInstance() {
    return new HotPostListFragment();
  }

  @Override
  public View createView(LayoutInflater layoutInflater,
      ViewGroup viewGroup,
      Bundle bundle) {
    return layoutInflater.inflate(R.layout.frag_hot_post_list, viewGroup, false);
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

    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    mRecyclerView.setLayoutManager(layoutManager);
    // 1dp in pixels, truncated (2 px at density 2.0), given as the last divider value.
    int dividerHeight = (int) DensityUtil.dp2px(1.0F);
    mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, dividerHeight));
    mAdapter = new HotPostListAdapter();
    mRecyclerView.setAdapter(mAdapter);
    refresh();
  }

  @Override
  public void onClickRetry() {
    // With no network, retry only shows a toast and leaves the current view in place.
    if (!NetworkUtil.isNetworkAvailable(getContext())) {
      ViewUtils.showToast(R.string.network_error);
      return;
    }
    showProgressView();
    refresh();
  }

  /**
   * Protected handlers let a subclass change how load results map to view states.
   */
  protected void onComplete() {
    if (mAdapter.getItemCount() > 0) {
      showContentView();
    } else {
      showEmptyView();
    }
  }

  protected void onError(Throwable e) {
    ErrorLogUtils.log(e);
    ViewUtils.showToast(e.getMessage());
    showErrorView();
  }

  protected void onNext(PostListPage data) {
    // Only the page's list reaches the adapter; no other field of the page is read here.
    mAdapter.addData(data.getList());
    mAdapter.notifyDataSetChanged();
  }

  /**
   * Called from initView and onClickRetry; each call registers a new subscription with the base
   * fragment.
   */
  protected void refresh() {
    addSubscription(
        mViewModel.getHotPostList().
            subscribe(data -> onNext(data),
                throwable -> onError(throwable),
                () -> onComplete()));
  }
}
