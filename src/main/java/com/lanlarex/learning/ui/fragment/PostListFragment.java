/*
 * Shows the circle posts for one tag. onCreate hands the tag from the arguments to the view model,
 * and refresh and loadMore both stream pages from the view model into onNext, onError and
 * onComplete. A post_release_success bus event reloads the list from the start.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;

import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.data.model.CirclePostListModel;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.util.ErrorLogUtils;

public class PostListFragment extends AbsCirclePostListFragment<CirclePostListModel> {
  private static final String KEY_PARAMS = "tag";

  public static PostListFragment newInstance(Tag tag) {
    PostListFragment fragment = new PostListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable(KEY_PARAMS, tag);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The tag must reach the view model before any refresh or loadMore asks it for posts.
    mViewModel.setTag(getArguments().getParcelable(KEY_PARAMS));
    RxBusHelper.observe(this, "post_release_success", String.class)
        .subscribe(s -> refresh(), ErrorLogUtils::logError);
  }

  @Override protected boolean isHot() {
    return false;
  }

  @Override protected void refresh() {
    // mAdapter::clear is handed to the view model to run as part of the refresh instead of being
    // called here. Both the pull-down and pull-up spinners are reset when the stream ends, whether
    // it succeeded or failed.
    addSubscription(mViewModel.refresh(mAdapter::clear)
        .doOnTerminate(() -> {
          mSwipeRefreshLayout.setRefreshing(false);
          mSwipeRefreshLayout.setPullUpRefreshing(false);
        })
        .subscribe(this::onNext, this::onError, this::onComplete));
  }

  @Override protected void loadMore() {
    // Uses the same spinner reset and callbacks as refresh, but keeps the current rows and appends
    // the next page.
    addSubscription(mViewModel.loadMore()
        .doOnTerminate(() -> {
          mSwipeRefreshLayout.setRefreshing(false);
          mSwipeRefreshLayout.setPullUpRefreshing(false);
        })
        .subscribe(this::onNext, this::onError, this::onComplete));
  }
}
