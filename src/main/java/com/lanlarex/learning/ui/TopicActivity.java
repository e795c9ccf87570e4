/*
 * Shows a unit's questions as pages in the inherited view pager, with a title and subtitle in the
 * toolbar and a reset menu. initView takes the cid from the launch extra. refresh loads through
 * getTopicListWithCache, and reset reloads through getTopicListAndCache. Both hand results to
 * onNext, which builds a new pager adapter, jumps to the view model's last index and shows the
 * current subject's favorite view. A "single_topic" bus event passes an id to the view model's
 * cache.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.bean.SubjectPage;
import com.lanlarex.learning.data.model.TopicModel;
import com.lanlarex.learning.ui.adapter.TopicPagerAdapter;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.ValidateUtil;

import java.util.List;

/**
 * 单元题目
 */
public class TopicActivity extends AbsTopicActivity<TopicModel> {

    private static final String KEY_PARAMS_ID = "params_id";

    private void cache(String id) {
        addSubscription(mViewModel.cache(id)
                .subscribe(ErrorLogUtils::logError,
                        ErrorLogUtils::logError));
    }

    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra(KEY_PARAMS_ID, id);

        context.startActivity(intent);
    }

    private void onComplete() {
        // mAdapter is null until onNext first runs, which is why it is checked here.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }

    private void onError(Throwable error) {
        ViewUtils.showToast(error.getMessage());
        ErrorLogUtils.logError(error);
        // Any failure shows the error view, even when pages were already on screen.
        showErrorView();
    }

    private void onNext(SubjectPage page) {
        // A new adapter is made on each load, so pages from the previous load are dropped.
        mAdapter = new TopicPagerAdapter(getSupportFragmentManager(), false);
        List<Subject> subjects = page.getList();

        mAdapter.setData(subjects);
        mViewPager.setAdapter(mAdapter);

        // getCurrentData later reads the subject at this same index.
        currentIndex = mViewModel.getLastIndex();
        mViewPager.setCurrentItem(currentIndex);

        // An empty list skips the favorite view, which avoids calling get on it.
        if (ValidateUtil.isNotEmpty(subjects)) {
            showFavoriteView(subjects.get(currentIndex));
        }

        mTitleTv.setText(mViewModel.getTitle());
        mSubTitleTv.setText(mViewModel.getSubTitle());
    }

    private void registerEvent() {
        // 注册单题题库
        RxBusHelper.observe(this, "single_topic", String.class)
                .subscribe(this::cache,
                        ErrorLogUtils::logError);
    }

    @Override
    protected Subject getCurrentData() {
        return mAdapter.getData().get(currentIndex);
    }

    @Override
    protected void initView() {
        super.initView();

        mToolbarLayout.inflateMenu(R.menu.menu_reset);

        View view = LayoutInflater.from(this).inflate(R.layout.vw_topic_title, null, false);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        mSubTitleTv = (TextView) view.findViewById(R.id.tv_subtitle);
        mToolbarLayout.setCustomView(view);

        mViewModel.setCid(getIntent().getStringExtra(KEY_PARAMS_ID));
        registerEvent();
    }

    @Override
    protected void refresh() {
        addSubscription(mViewModel.getTopicListWithCache()
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(this::onNext,
                        this::onError,
                        this::onComplete));
    }

    @Override
    protected void reset() {
        // onNext overwrites currentIndex with mViewModel.getLastIndex(), so where the pager lands
        // after reset depends on the view model and its restart flag.
        currentIndex = 0;

        // 设置重新开始标识为true
        mViewModel.setRestart(true);

        // doOnTerminate below dismisses this dialog on both success and failure.
        showProgressDialog(R.string.processing);
        addSubscription(mViewModel.getTopicListAndCache()
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(this::onNext,
                        this::onError,
                        this::onComplete));
    }
}
