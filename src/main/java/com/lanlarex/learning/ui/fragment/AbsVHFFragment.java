/*
 * Shows a paged list of Subject items from a VHFModel selected by a cid from the arguments and a
 * type string from the subclass. initView passes both to the model before building the list and
 * starting the first load. refresh and loadMore share the result callbacks, which are protected so
 * subclasses can override them. Tapping a row opens TopicNativeActivity with every loaded subject
 * and the tapped position.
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
import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.data.model.VHFModel;
import com.lanlarex.learning.ui.TopicNativeActivity;
import com.lanlarex.learning.ui.adapter.MineListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsVHFFragment<ViewModel extends VHFModel> extends BaseFragment<ViewModel> implements MineListAdapter.OnItemClickListener {

    /**
     * initView reads the cid under this key; the ranking subclasses' newInstance methods store it
     * there.
     */
    protected static final String KEY_PARAMS_CID = "cid";

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    protected MineListAdapter mAdapter;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_vhf, parent, false);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // cid and type go to the model before the refresh call at the end, so the first request
        // uses them. The arguments Bundle must exist or getArguments().getString fails.
        mViewModel.setCid(getArguments().getString(KEY_PARAMS_CID));
        mViewModel.setType(getType());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        int dp1 = (int) DensityUtil.dp2px(1);
        // 1dp converted to pixels and truncated to int for the divider.
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, dp1));
        mAdapter = new MineListAdapter();
        // The fragment itself listens for taps, which arrive in onItemClick with the row position.
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_END);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
        refresh();
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    protected abstract String getType();

    private void refresh() {
        // The model receives the adapter's clear method for dropping old rows. doOnTerminate
        // resets both spinners on completion and on error alike.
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
     * Appends the page and redraws the whole list, so loadMore results pile up below the earlier
     * rows.
     */
    protected void onNext(List<Subject> list) {
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Any items show the list; none show the empty view.
     */
    protected void onComplete() {
        if(mAdapter.getItemCount() > 0){
            showContentView();
        }else {
            showEmptyView();
        }
    }

    /**
     * Logs the error, toasts it and shows the error view whatever the item count, so a failed
     * load-more also hides rows already loaded.
     */
    protected void onError(Throwable throwable) {
        ErrorLogUtils.logError(throwable);
        ViewUtils.showToast(throwable.getMessage());
        showErrorView();
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    public void onClickRetry() {
        // Offline, only a toast appears; online, the progress view is shown and the list reloads.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The cast requires the adapter's list to be an ArrayList at runtime. The activity gets
        // every loaded subject plus the tapped index, with the practice string as its title.
        TopicNativeActivity.launch(getContext(), (ArrayList<Subject>) mAdapter.getData(), getString(R.string.practice), position);
    }
}
