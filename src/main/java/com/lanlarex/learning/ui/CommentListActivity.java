/*
 * Shows the comments for one item id taken from the launch Intent, loading pages through the
 * CommentModel and adding them to a CommentAdapter in a RecyclerView. onCreate binds the views,
 * then initView stores the id in the model and wires the swipe layout so that a pull down calls
 * refresh and a pull up calls loadMore. Both loaders subscribe to the model, pass each page to
 * onNext or the failure to onError, and stop both refresh indicators when the stream completes or
 * fails. Praise taps from comment items go back to the model, and the comment button opens
 * AddCommentActivity for the same id.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.CommentPage;
import com.lanlarex.learning.data.model.CommentModel;
import com.lanlarex.learning.ui.adapter.CommentAdapter;
import com.lanlarex.learning.ui.view.CommentItemLayout;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.lanlarex.learning.ui.widget.EmptyRecyclerView;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.BaseActivity;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import rx.Subscription;

public class CommentListActivity extends BaseActivity<CommentModel> implements CommentItemLayout.OnPraiseListener {

    @BindView(R.id.recycler_view)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.vw_empty)
    View mEmptyView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private static final String KEY_PARAM_ID = "id";

    private CommentAdapter mAdapter;

    private void initView() {
        // The id must be in the model before the adapter is built, because the adapter is
        // constructed with mViewModel.getId().
        mViewModel.setId(getIntent().getStringExtra(KEY_PARAM_ID));
        mToolbarLayout.setTitle(R.string.comment);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(8f)));
        mRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new CommentAdapter(mViewModel.getId());
        mAdapter.setOnPraiseListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        // BOTH enables pulling down and pulling up, and the next two listeners map those gestures
        // to refresh and loadMore.
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
    }

    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(KEY_PARAM_ID, id);
        context.startActivity(intent);
    }

    private void loadMore() {
        Subscription subscription = mViewModel.loadMore()
                .doOnTerminate(() -> {
                    // Both indicators are reset because either gesture may have started this load;
                    // doOnTerminate runs on completion and on error alike.
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(page -> onNext(page), e -> onError(e));
        addSubscription(subscription);
    }

    private void onError(Throwable e) {
        // An error removes nothing already loaded: the error view replaces the list only when the
        // adapter is empty, and otherwise only the toast appears.
        if (mAdapter.getItemCount() <= 0) showErrorView();
        ViewUtils.showToast(e.getMessage());
    }

    private void onNext(CommentPage page) {
        // Items are appended, never replaced here, so a refresh depends on mAdapter::clear, which
        // is handed to the model's refresh, to drop the old list.
        mAdapter.addData(page.getList());
        mAdapter.setTotalComment(page.getTotal());
        mAdapter.notifyDataSetChanged();
        showContentView();
    }

    private void refresh() {
        Subscription subscription = mViewModel.refresh(mAdapter::clear)
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(page -> onNext(page), e -> onError(e));
        addSubscription(subscription);
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @OnClick(R.id.vw_comment)
    public void onClick(View v) {
        AddCommentActivity.launch(this, mViewModel.getId());
    }

    @Override
    public void onClickRetry() {
        // Connectivity is checked first, so a retry without network only shows a toast and leaves
        // the error view in place instead of switching to a progress view.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    @Override
    public void onCommentPraise(String id) {
        // Both the result and any error are only logged; the praise state shown for the item is
        // not changed here.
        Subscription subscription = mViewModel.commentPraise(id)
                .subscribe(ErrorLogUtils::log, ErrorLogUtils::log);
        addSubscription(subscription);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comment);
        ButterKnife.bind(this);
        initView();
        refresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The pull-down spinner is shown because this reload starts without a user gesture;
        // refresh's doOnTerminate turns it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }
}
