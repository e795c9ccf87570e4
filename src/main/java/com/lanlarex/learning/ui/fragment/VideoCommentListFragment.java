/*
 * Shows the comments of one video in a pull-to-refresh list backed by a CommentModel. initView
 * wires up the list and the refresh gestures, registers the bus events and starts the first
 * refresh. Pull-down and both events call refresh, and pull-up calls loadMore; each passes the
 * pages it gets to onNext or its failure to onError. The model holds the current video id, which
 * newInstance passes in through the arguments and the "switch_video" event replaces.
 */
package com.lanlarex.learning.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Article;
import com.lanlarex.learning.bean.CommentPage;
import com.lanlarex.learning.data.model.CommentModel;
import com.lanlarex.learning.ui.AddCommentActivity;
import com.lanlarex.learning.ui.adapter.CommentAdapter;
import com.lanlarex.learning.ui.view.CommentItemLayout;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.lanlarex.learning.ui.widget.EmptyRecyclerView;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.fragment.BaseFragment;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

public class VideoCommentListFragment extends BaseFragment<CommentModel> implements CommentItemLayout.OnPraiseListener {
    private static final String KEY_PARAM_ID = "id";
    private CommentAdapter mAdapter;
    @BindView(R.id.vw_empty)
    View mEmptyView;
    @BindView(R.id.recycler_view)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    /**
     * Asks the model for the next page. The terminate hook stops both spinners whether the request
     * succeeds or fails.
     */
    private void loadMore() {
        addSubscription(mViewModel.loadMore()
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(page -> onNext(page), e -> onError(e)));
    }

    /**
     * initView reads this id back from the arguments, so build the fragment here; the bare
     * constructor leaves getArguments() null.
     */
    public static VideoCommentListFragment newInstance(String id) {
        VideoCommentListFragment fragment = new VideoCommentListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    private void onError(Throwable e) {
        // If rows are already shown, for example after a failed pull-up, the list stays and only
        // the toast appears. The error view replaces only an empty list.
        if (mAdapter.getItemCount() <= 0) {
            showErrorView();
        }
        ViewUtils.showToast(e.getMessage());
    }

    private void onNext(CommentPage page) {
        // Pages are appended here. Removing the old rows on refresh is left to the clear callback
        // handed to the model.
        mAdapter.addData(page.getList());
        mAdapter.setTotalComment(page.getTotal());
        mAdapter.notifyDataSetChanged();
        showContentView();
    }


    private void refresh() {
        // The adapter's clear method goes to the model as a callback, because onNext only appends
        // and the old comments have to go before a new first page.
        addSubscription(mViewModel.refresh(mAdapter::clear)
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(page -> {
                    onNext(page);
                }, e -> onError(e)));
    }

    private void registerEvent() {
        RxBusHelper.observe(this, "switch_video", Article.class)
                .subscribe(article -> {
                    mViewModel.setId(article.getId());
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }, ErrorLogUtils::logError);

        RxBusHelper.observe(this, "comment_commit", String.class)
                .subscribe(value -> {
                    // Reloads the list when "comment_commit" arrives, showing the spinner the same
                    // way.
                    mSwipeRefreshLayout.setRefreshing(true);
                    refresh();
                }, ErrorLogUtils::logError);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_comment_list, container, false);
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

        // The id must be set before the adapter is built below, because the adapter takes it in
        // its constructor.
        mViewModel.setId(getArguments().getString(KEY_PARAM_ID));
        mViewModel.setType(1);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, 0, 0, (int) DensityUtil.dp2px(8.0F)));

        mRecyclerView.setEmptyView(mEmptyView);

        mAdapter = new CommentAdapter(mViewModel.getId());
        mAdapter.setOnPraiseListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        // BOTH turns on pull-down, which calls refresh, and pull-up, which calls loadMore.
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
        mSwipeRefreshLayout.setOnPullUpRefreshListener(() -> loadMore());

        registerEvent();
        refresh();
    }

    @OnClick(R.id.vw_comment)
    public void onClick(View view) {
        AddCommentActivity.launch(getContext(), mViewModel.getId(), "", "", 1);
    }

    @Override
    public void onClickRetry() {
        // Reloads only when a network is available; otherwise the error view stays and a toast is
        // shown.
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }

    @Override
    public void onCommentPraise(String commentId) {
        // Sends the praise for the tapped comment through the model. The list is not reloaded or
        // redrawn here.
        addSubscription(mViewModel.commentPraise(commentId)
                .subscribe(ErrorLogUtils::logError, ErrorLogUtils::logError));
    }

}
