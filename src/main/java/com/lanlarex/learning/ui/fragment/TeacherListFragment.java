/*
 * Shows a paged, pull-to-refresh list of Teacher items for one id given at creation, reusing the
 * question-list layout. initView passes the id saved under "cid" by newInstance to both the
 * TeacherModel and the adapter, then triggers the first refresh. Pull-down reloads through refresh
 * and pull-up appends through loadMore. The shared onNext, onError and onComplete handlers append
 * data, then pick the content, empty or error view from how many items the adapter holds.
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
import com.lanlarex.learning.bean.Teacher;
import com.lanlarex.learning.data.model.TeacherModel;
import com.lanlarex.learning.ui.adapter.TeacherListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.List;

/**
 * 功能: 教师列表
 */

public class TeacherListFragment extends BaseFragment<TeacherModel>{
    @BindView(R.id.recycler_view)    RecyclerView                mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)    SwipeRefreshLayout          mSwipeRefreshLayout;
    private TeacherListAdapter mAdapter;
    /**
     * Arguments are required: initView reads "cid" from them twice and would fail if the fragment
     * were created any other way.
     */
    public static TeacherListFragment newInstance(String id){
        TeacherListFragment fragment = new TeacherListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_question_list, container, false);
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
        mViewModel.setCid(getArguments().getString("cid"));
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(1.0F)));
        mAdapter = new TeacherListAdapter();
        mAdapter.setCid(getArguments().getString("cid"));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
        refresh();
    }

    @Override
    public void onClickRetry() {
        // Offline, only a toast appears and the error view remains; online, the progress view is
        // shown before reloading.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    private void refresh() {
        // mAdapter::clear is handed to the model's refresh along with the request; doOnTerminate
        // resets both the pull-down and pull-up indicators on completion or error.
        addSubscription(mViewModel.refresh(mAdapter::clear).doOnTerminate(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setPullUpRefreshing(false);
        }).subscribe(this::onNext, this::onError, this::onComplete));
    }

    private void loadMore(){
        addSubscription(mViewModel.loadMore().doOnTerminate(() -> {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setPullUpRefreshing(false);
        }).subscribe(this::onNext,this::onError,this::onComplete));
    }

    /**
     * Each batch is added to what is already listed, so pages from loadMore build on earlier ones.
     */
    private void onNext(List<Teacher> teacherList){
        mAdapter.addData(teacherList);
        mAdapter.notifyDataSetChanged();
    }

    private void onError(Throwable t){
        // A failed load keeps any items already on screen: the error view appears only when the
        // list is empty, while the message toast is shown every time.
        if (mAdapter.getItemCount() <= 0){
            showErrorView();
        }
        ViewUtils.showToast(t.getMessage());
    }

    private void onComplete(){
        // For example, a refresh that completes with no teachers leaves zero items and shows the
        // empty view.
        if (mAdapter.getItemCount() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }
}
