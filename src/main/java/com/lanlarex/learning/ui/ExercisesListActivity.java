/*
 * Shows exercise categories as an expandable list whose children are fetched only when a group is
 * first opened. launch puts pid, title and tag into the intent. onCreate binds the views, initView
 * hands pid and tag to the view model and sets up the RecyclerView, and refresh then loads the
 * top-level categories into the adapter. Tapping a group sets its expand flag, collapses the group
 * that was open before, and on the first open calls loadChild, which stores the result on that
 * group and shows it by clicking the row again. Tapping a child opens the topic detail page.
 */
package com.lanlarex.learning.ui;

import app.cache.PageCache;
import app.listener.ClickListeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ExercisesCategory;
import com.lanlarex.learning.data.model.ExercisesModel;
import com.lanlarex.learning.ui.adapter.ExercisesListAdapter;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.List;

/**
 * 习题列表页面
 */

public class ExercisesListActivity extends StatisticsActivity<ExercisesModel> implements ClickListeners.ExpandableClickListener {


    private static final String KEY_PARAMS = "pid";
    private static final String KEY_PARAMS_TITLE = "title";
    private static final String KEY_PARAMS_TAG = "tag";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ExercisesListAdapter mAdapter;

    /**
     * Index of the single open group, or -1 when none is open; onGroupItemClick uses it to keep at
     * most one group expanded.
     */
    private int mLastExpandItemPosition = -1;

    private void initView() {
        // Pid and tag are stored on the view model here, and onCreate calls this before refresh
        // runs.
        mViewModel.setPid(getIntent().getStringExtra(KEY_PARAMS));
        mViewModel.setTag(getIntent().getStringExtra(KEY_PARAMS_TAG));
        mToolbarLayout.setTitle(getIntent().getStringExtra(KEY_PARAMS_TITLE));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAnimation(null);
        // The adapter starts with no data and is filled by onNext once the first request returns.
        mAdapter = new ExercisesListAdapter(this, null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    public static void launch(Context from, String pid, String title, String tag) {

        Intent to = new Intent(from, ExercisesListActivity.class);
        to.putExtra(KEY_PARAMS, pid);
        to.putExtra(KEY_PARAMS_TITLE, title);
        to.putExtra(KEY_PARAMS_TAG, tag);
        from.startActivity(to);
    }

    /**
     * doOnTerminate closes the progress dialog on both success and error, and onComplete then
     * chooses the empty or content view.
     */
    private void loadChild(String pid, int groupPosition) {
        showProgressDialog(R.string.loading);
        addSubscription(mViewModel.getExercisesCategories(pid)
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(list -> onChildNext(list, groupPosition),
                        throwable -> onError(throwable), () -> onComplete()));
    }

    private void onChildNext(List<ExercisesCategory> list, int groupPosition) {
        ((ExercisesCategory) mViewModel.getData().get(groupPosition).getValue()).setLoadChild(true);
        mViewModel.getData().get(groupPosition).setItems(list);
        // The adapter is given the same view-model list, which now holds the new children under
        // this group.
        mAdapter.setAllDatas(mViewModel.getData());
        // click the group again so the freshly loaded children are shown. The other groups were
        // closed when this one was tapped, so its row sits at its own position in the list.
        mRecyclerView.getLayoutManager().findViewByPosition(groupPosition).performClick();
    }

    private void onComplete() {
        // The choice depends on the adapter count, so a response with 0 categories shows the empty
        // view rather than an empty list.
        if (mAdapter.getItemCount() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    private void onError(Throwable throwable) {
        ErrorLogUtils.log(throwable);
        ViewUtils.showToast(throwable.getMessage());
        // The error view replaces the page only when nothing has loaded yet; with items already
        // shown, only the toast appears.
        if (mAdapter.getItemCount() <= 0) showErrorView();
    }

    private void onNext(List<PageCache> list) {
        mAdapter.setAllDatas(list);
        mAdapter.notifyDataSetChanged();
    }

    private void refresh() {
        addSubscription(mViewModel.getExercisesCategories()
                .subscribe(list -> onNext(list),
                        throwable -> onError(throwable), () -> onComplete()));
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
    public void onChildItemClick(int position, int groupPosition, int childPosition, View itemView) {

        // The child item is cast to ExercisesCategory, and its id is passed on together with the
        // title this page got from its intent.
        TopicDetailActivity.launch(this,
                ((ExercisesCategory) mViewModel.getData().get(groupPosition).getItem(childPosition)).getId(),
                getIntent().getStringExtra(KEY_PARAMS_TITLE));


    }

    @Override
    public void onClickRetry() {
        // Retry reloads only when a network is available; otherwise a toast appears and the
        // current view stays.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exercises_list);
        ButterKnife.bind(this);
        initView();
        refresh();
    }

    @Override
    public void onGroupItemClick(int position, int groupPosition, View itemView, boolean isExpand) {
        List<PageCache> list = mViewModel.getData();
        ExercisesCategory exercisesCategory = (ExercisesCategory) list.get(groupPosition).getValue();
        exercisesCategory.setExpand(isExpand);

        // Example: group 2 is open (last = 2) and the user expands group 5. Group 5 is set
        // expanded, group 2 is set collapsed, and last becomes 5. Collapsing group 5 then resets
        // last to -1.
        if (mLastExpandItemPosition != -1 && mLastExpandItemPosition != groupPosition) {
            ((ExercisesCategory) list.get(mLastExpandItemPosition).getValue()).setExpand(false);
        }
        if (isExpand) {
            mLastExpandItemPosition = groupPosition;
        } else {
            mLastExpandItemPosition = -1;
        }
        mAdapter.notifyDataSetChanged();

        // The child request is made once per group, and only after notifyDataSetChanged has
        // redrawn the expand state.
        if (!exercisesCategory.isLoadChild()) loadChild(exercisesCategory.getId(), groupPosition);


    }
}
