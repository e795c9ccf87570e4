/*
 * Shows the posts of one column. newInstance parcels the Column into the arguments, and onCreate
 * hands it to HomeModel before any view exists. initView then builds the list and calls refresh,
 * so the model has its column before the first load. Each emitted list goes to the adapter,
 * completion picks the content or empty view by item count, and errors log, toast and show the
 * error view. Retry reloads only when the network is available.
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
import com.lanlarex.learning.bean.Column;
import com.lanlarex.learning.bean.Post;
import com.lanlarex.learning.data.model.HomeModel;
import com.lanlarex.learning.ui.adapter.RecommendPostListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.dialog.ViewUtils;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.List;

public class HomePostListFragment extends BaseFragment<HomeModel> {

  /**
   * Argument key for the parcelled Column, written in newInstance and read in onCreate.
   */
  private static final String KEY_PARAMS = "column";
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  /**
   * Package-visible and set in initView; it receives every emitted list through addData.
   */
  RecommendPostListAdapter mAdapter;

  public static HomePostListFragment newInstance(Column column) {
    HomePostListFragment postListFragment = new HomePostListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable(KEY_PARAMS, column);
    postListFragment.setArguments(bundle);
    return postListFragment;
  }

  private void onNext(List<Post> data) {
    mAdapter.addData(data);
    mAdapter.notifyDataSetChanged();
  }

  private void refresh() {
    addSubscription(mViewModel.getPostListByColumn()
        .subscribe(data -> onNext(data), this::onError, this::onComplete));
  }

  @Override
  public View createView(LayoutInflater layoutInflater,
      ViewGroup viewGroup,
      Bundle bundle) {
    return layoutInflater.inflate(R.layout.frag_home_post_list, viewGroup, false);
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
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.VERTICAL,
        false);
    mRecyclerView.setLayoutManager(layoutManager);
    // 8dp in pixels, truncated (24 px at density 3.0), used as the spacing value between post
    // rows.
    int dividerHeight = (int) DensityUtil.dp2px(8.0F);
    mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, dividerHeight));
    mAdapter = new RecommendPostListAdapter();
    mRecyclerView.setAdapter(mAdapter);
    refresh();
  }

  @Override
  public void onClickRetry() {
    // Without network, the retry shows a toast and returns before any progress view or request.
    if (!NetworkUtil.isNetworkAvailable(getContext())) {
      ViewUtils.showToast(R.string.network_error);
      return;
    }
    showProgressView();
    refresh();
  }

  protected void onComplete() {
    // An empty result ends on the empty view instead of leaving a blank list.
    if (mAdapter.getItemCount() > 0) {
      showContentView();
    } else {
      showEmptyView();
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Runs in onCreate, before createView and initView, so the column is set before refresh asks
    // the model for posts.
    mViewModel.setColumn(getArguments().getParcelable(KEY_PARAMS));
  }

  protected void onError(Throwable e) {
    ErrorLogUtils.log(e);
    ViewUtils.showToast(e.getMessage());
    showErrorView();
  }
}
