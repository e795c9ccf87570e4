/*
 * Base screen for a pull-to-refresh list of posts. initView sets up a vertical RecyclerView with a
 * PostListAdapter and enables both pull-down and pull-up. Pulling down calls the subclass's
 * refresh and pulling up calls its loadMore; a first refresh starts at once. Subclasses feed
 * results back through onNext, onComplete and onError, which append pages and switch between the
 * content, empty and error views.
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
import com.lanlarex.learning.ui.adapter.PostListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.dialog.ViewUtils;
import com.fennotix.volley.utils.NetworkUtil;

public abstract class AbsCirclePostListFragment<ViewModel> extends BaseFragment<ViewModel> {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in initView. onNext, onComplete and onError all use it, so they must not run before
     * initView.
     */
    protected PostListAdapter mAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_hot_post_list, container, false);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new
                LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(1.0F)));
        mAdapter = new PostListAdapter();
        // The subclass's isHot answer is handed to the adapter before the adapter is attached.
        mAdapter.setHot(isHot());
        mRecyclerView.setAdapter(mAdapter);
        // BOTH turns on pull-down (refresh) and pull-up (loadMore) gestures together.
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
        });
        mSwipeRefreshLayout.setOnPullUpRefreshListener(() -> {
            loadMore();
        });
        // The first load starts as soon as the views are set up.
        refresh();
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
    public void onClickRetry() {
        // Retry goes ahead only with a network. Without one it shows a toast and leaves the
        // current view as it is.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    /**
     * Decides by the adapter's item count after a load finishes: for example, 0 items shows the
     * empty view and 3 items shows the content.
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
        // Only an empty list swaps in the error view; shown posts stay with the toast.
        if (mAdapter.getItemCount() <= 0) {
            showErrorView();
        }
    }

    /**
     * Each page is appended and the whole list is redrawn. Nothing here clears earlier items, so a
     * refresh adds to the existing posts unless the adapter is emptied elsewhere.
     */
    protected void onNext(PostListPage tiePage) {
        mAdapter.addData(tiePage.getList());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Called on pull-up to fetch the next page.
     */
    protected abstract void loadMore();

    /**
     * Tells the adapter whether this list shows hot posts.
     */
    protected abstract boolean isHot();

    /**
     * Called on pull-down, from initView and from retry to load the list from the start.
     */
    protected abstract void refresh();
}
