/*
 * Shows a list of videos for one course id in a RecyclerView, with pull-down refresh and pull-up
 * paging, filtered by two tags picked from a two-level options picker. onCreate binds views, then
 * initView stores the id and default tags in the LearningModel view model and builds the list and
 * picker, then refresh loads the first page. Each load funnels into onArticleNext, onError and
 * onComplete, which append rows and then choose the content, empty or error view. The picker's
 * selection rewrites the tags and menu title in the view model and reloads from scratch.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Article;
import com.lanlarex.learning.bean.VideoCategory;
import com.lanlarex.learning.data.model.LearningModel;
import com.lanlarex.learning.ui.adapter.VideoListAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 视频列表
 */
public class VideoListActivity extends StatisticsActivity<LearningModel> {
    /**
     * Intent extra key written by launch and read in initView for the course id.
     */
    private static final String KEY_PARAMS_PID = "pid";


    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private OptionsPickerView mOptionsPickerView;

    private VideoListAdapter mAdapter;


    @Override
    protected boolean hasBaseLayout() {
        return true;
    }


    /**
     * The order matters: views must be bound before initView uses them, and initView must create
     * mAdapter before refresh passes mAdapter::clear.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_article_list);
        ButterKnife.bind(this);
        initView();
        refresh();
    }


    private void initView() {
        String pid = getIntent().getStringExtra(KEY_PARAMS_PID);

        // The same id goes to the view model here, for the queries, and to the adapter below.
        mViewModel.setCid(pid);

        // Default tags "1" and "1" match the codes the picker gives its first master and first
        // child entries, so the first load agrees with the default subtitle.
        mViewModel.setTag1("1");
        mViewModel.setTag2("1");

        setSupportActionBar(mToolbarLayout.getToolBar());
        setTitle("");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);

        // Only the bottom gets a gap, 1 dp, which spaces the rows; the other three paddings are
        // zero.
        int leftPadding = 0;
        int rightPadding = 0;
        int headerPadding = 0;
        int bottomPadding = (int) DensityUtil.dp2px(1.0F);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(leftPadding, headerPadding, rightPadding, bottomPadding));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new VideoListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setCid(pid);

        // BOTH turns on pull-down, which calls refresh, and pull-up, which calls loadMore.
        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));

        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);

        initOptionsPickerView();
    }

    /**
     * Builds the two-level picker data. Every master entry gets its own full copy of
     * video_tag_child, so each one offers the same child titles. Codes are 1-based, so master
     * index 0 has code 1, and child index 0 has code 1 as well, so tag2 follows the picked child.
     */
    private void initOptionsPickerView() {
        // Both title arrays need at least one entry, as index 0 of each is read below for the
        // initial menu title and subtitle.
        final List<VideoCategory> master = new ArrayList<>();
        final List<List<VideoCategory>> child = new ArrayList<>();

        String[] masterTitle = getResources().getStringArray(R.array.video_tag_master);
        String[] childTitle = getResources().getStringArray(R.array.video_tag_child);

        for (int i = 0; i < masterTitle.length; i++) {
            VideoCategory category = new VideoCategory();
            category.setName(masterTitle[i]);
            category.setCode(i + 1);
            master.add(category);

            List<VideoCategory> childList = new ArrayList<>();
            for (int j = 0; j < childTitle.length; j++) {
                VideoCategory subCategory = new VideoCategory();
                subCategory.setName(childTitle[j]);
                subCategory.setCode(j + 1);
                childList.add(subCategory);
            }

            child.add(childList);
        }

        // Setting the title and then invalidating the menu makes onPrepareOptionsMenu show it as
        // the picker button's text.
        mViewModel.setMenuTitle(master.get(0).getName());
        invalidateOptionsMenu();
        mAdapter.setSubTitle(masterTitle[0] + "(" + childTitle[0] + ")");
        mOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // option1 indexes both master and the outer child list, option2 the inner list;
                // picking option1 2 and option2 0 gives tag1 "3" and tag2 "1".
                VideoCategory masterVideoCategory = master.get(option1);
                VideoCategory childVideoCategory = child.get(option1).get(option2);

                mViewModel.setMenuTitle(masterVideoCategory.getName());
                invalidateOptionsMenu();
                mViewModel.setTag1(String.valueOf(masterVideoCategory.getCode()));
                mViewModel.setTag2(String.valueOf(childVideoCategory.getCode()));
                mAdapter.setSubTitle(masterVideoCategory.getName() + "(" + childVideoCategory.getName() + ")");
                // The spinner is started by hand because this reload does not come from a pull
                // gesture.
                mSwipeRefreshLayout.setRefreshing(true);
                refresh();
            }
        })
                .setContentTextSize(18)
                .setDividerColor(getResources().getColor(R.color.themes_main))
                .setSelectOptions(0, 1)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(0xFFF2F2F2)
                .setTitleColor(getResources().getColor(R.color.black_54))
                .setCancelColor(getResources().getColor(R.color.themes_main))
                .setSubmitColor(getResources().getColor(R.color.themes_main))
                .setTextColorCenter(getResources().getColor(R.color.themes_main))
                .a(true)
                .setBackgroundId(0x66000000)
                .build();

        // The picker is given master and child together, with one child list per master entry,
        // which is what lets the listener index child by option1.
        mOptionsPickerView.setPicker(master, child);
    }

    /**
     * Starts this screen for the given course id, stored under KEY_PARAMS_PID.
     */
    public static void launch(Context context, String pid) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra(KEY_PARAMS_PID, pid);
        context.startActivity(intent);
    }


    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }


    /**
     * Appends the next page through onArticleNext; the terminate hook clears both spinners whether
     * the load succeeded or failed.
     */
    public void loadMore() {

        Subscription subscription = mViewModel.loadMore()
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(this::onArticleNext, this::onError, this::onComplete);
        addSubscription(subscription);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu; the picker button shows the chosen master title in 【】
     * brackets, and is hidden while no title is set.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!TextUtils.isEmpty(mViewModel.getMenuTitle())) {
            menu.findItem(R.id.action_register).setTitle("【" + mViewModel.getMenuTitle() + "】");
        } else {
            menu.findItem(R.id.action_register).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The picker is built in onCreate, so the null check only matters if the menu is used
            // before that.
            case R.id.action_register:
                if (mOptionsPickerView != null) {
                    mOptionsPickerView.show();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClickRetry() {
        // Without a network, only a toast is shown and the retry is skipped.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showProgressView();
            refresh();
        } else {
            ViewUtils.showToast(R.string.network_error);
        }
    }


    /**
     * Picks the view by the adapter's count, so a load that adds nothing still shows content when
     * earlier rows exist.
     */
    public void onComplete() {
        if (mAdapter.getItemCount() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }

    /**
     * Only appends; emptying the list on refresh goes through mAdapter::clear in refresh.
     */
    private void onArticleNext(List<Article> data) {
        mAdapter.addData(data);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * With rows on screen an error is only toasted, so the list stays; with none it is logged too
     * and the error view replaces the list.
     */
    private void onError(Throwable throwable) {
        if (mAdapter.getItemCount() > 0) {
            ViewUtils.showToast(throwable.getMessage());
        } else {
            ErrorLogUtils.log(throwable);
            ViewUtils.showToast(throwable.getMessage());
            showErrorView();
        }
    }

    private void refresh() {
        // mAdapter::clear is the only place the adapter is emptied, so a new tag choice does not
        // mix with rows from the old one.
        Subscription subscription = mViewModel.refresh(mAdapter::clear)
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(articles -> {
                    onArticleNext(articles);
                }, throwable -> {
                    onError(throwable);
                }, () -> {
                    onComplete();
                });

        addSubscription(subscription);
    }


}
