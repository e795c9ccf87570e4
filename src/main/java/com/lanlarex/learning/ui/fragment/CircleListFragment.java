/*
 * Loads one CirclePage, holding the user's circles and recommended circles, and shows both in a
 * single list. There are no pull gestures, so data loads only in initView and when retry is
 * tapped. Follow taps from the adapter send a follow request whose outcome is only logged.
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
import com.lanlarex.learning.bean.CirclePage;
import com.lanlarex.learning.bean.Tag;
import com.lanlarex.learning.data.model.CircleModel;
import com.lanlarex.learning.ui.adapter.CircleListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.fragment.BaseFragment;
import com.fennotix.volley.utils.NetworkUtil;

public class CircleListFragment extends BaseFragment<CircleModel> implements CircleListAdapter.OnFollowListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private CircleListAdapter mAdapter;

    public static CircleListFragment newInstance() {
        return new CircleListFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Reuses the hot post list layout; only its recycler_view is bound here.
        return inflater.inflate(R.layout.frag_hot_post_list, parent, false);
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        // 1dp converted to pixels and truncated to int for the divider.
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(1)));
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new CircleListAdapter();
        mAdapter.setOnFollowListener(this);
        mRecyclerView.setAdapter(mAdapter);
        refresh();
    }

    @Override
    public void onClickRetry() {
        if (NetworkUtil.isNetworkConnected(getContext())) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    private void refresh() {
        // A single request with no paging, and nothing is cleared first; onNext passes both lists
        // to the adapter's setters.
        addSubscription(mViewModel.getCircleList()
                .subscribe(this::onNext, this::onError, this::onComplete));
    }

    private void onNext(CirclePage circlePage) {
        // Both lists are set before the single notify, so the list redraws once with both parts.
        mAdapter.setMyCircleList(circlePage.getMyCircleList());
        mAdapter.setRecommendCircleList(circlePage.getRecommendCircleList());
        mAdapter.notifyDataSetChanged();
    }

    private void onComplete() {
        // The count covers whatever the adapter builds from both lists; zero shows the empty view.
        if(mAdapter.getItemCount() > 0){
            showContentView();
        }else {
            showEmptyView();
        }
    }

    private void onError(Throwable throwable) {
        ErrorLogUtils.logError(throwable);
        ViewUtils.showToast(throwable.getMessage());
        // The error view is shown whatever was loaded before.
        showErrorView();
    }

    @Override
    public void onFollow(Tag tag) {
        // The tag id and a 0 are sent to the model; success values go to ErrorLogUtils.log,
        // failures to logError, and the list is neither reloaded nor changed.
        addSubscription(mViewModel.follow(tag.getId(), 0)
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::logError));
    }
}
