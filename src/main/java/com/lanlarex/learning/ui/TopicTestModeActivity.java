/*
 * Runs a timed exam over the topic list of one category. launch passes the category id; initView
 * stores it in the view model, creates the timer and subscribes to the single_topic bus event.
 * refresh loads the list, and onNext fills the pager, resumes at the view model's last index and
 * starts a once-per-second tick. That tick counts elapsed seconds into time and shows them in the
 * toolbar title. Each bus event counts one more completed topic and moves to the next page. Once
 * topics are loaded, back, the toolbar arrow and reset can lead to the answer sheet, and
 * dismissing it finishes the activity.
 */
package com.lanlarex.learning.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Subject;
import com.lanlarex.learning.bean.SubjectPage;
import com.lanlarex.learning.data.model.TopicModel;
import com.lanlarex.learning.ui.adapter.TopicPagerAdapter;
import com.lanlarex.learning.ui.view.AnswerSheetDialog;
import com.syriro.core.app.RxBusHelper;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.TimeUtil;
import com.syriro.core.util.ValidateUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 练习--考试模式
 */
public class TopicTestModeActivity extends AbsTopicActivity<TopicModel> {

    private static final String KEY_PARAMS_ID = "params_id";

    public static void launch(final Context context, final String id) {
        final Intent intent = new Intent(context, TopicTestModeActivity.class);
        intent.putExtra(KEY_PARAMS_ID, id);
        context.startActivity(intent);
    }

    /**
     * 时间
     */
    private long time;
    private TextView mTitleTv;

    /**
     * 运行得时间管控
     */
    private Timer mTimer;

    private void onComplete() {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    private void onError(final Throwable e) {
        ViewUtils.showToast(e.getMessage());
        ErrorLogUtils.logError(e);
        showErrorView();
    }

    private void onNext(final SubjectPage data) {
        // The adapter is built only when data arrives, so mAdapter stays null until then;
        // onBackPressed and onComplete check for that null.
        mAdapter = new TopicPagerAdapter(getSupportFragmentManager(), true);
        final List<Subject> list = data.getList();
        mAdapter.setData(list);
        mViewPager.setAdapter(mAdapter);

        // The start page comes from the view model rather than 0, so the test opens at its stored
        // position.
        currentIndex = mViewModel.getLastIndex();
        mViewPager.setCurrentItem(currentIndex);
        if (ValidateUtil.isNotEmpty(list)) {
            showFavoriteView(list.get(currentIndex));
        }
        // This needs mTimer from initView. With no delay and a 1000 ms period, the first tick
        // fires at once and makes time 1, and each later second adds one more.
        mTimer.schedule(new CustomTimerTask(), 0, 1000);
    }

    private void registerEvent() {
        // The 100 ms delay and the switch to the main thread both take effect before the handler
        // runs, because the handler touches views and clicks the next button.
        RxBusHelper.observe(this, "single_topic", String.class)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mViewModel.addCompleteNum();
                    findViewById(R.id.iv_next).performClick();
                    // This runs after the simulated next click: if the pager now sits on the last
                    // page, the user is told the list has ended.
                    if (mViewPager.getCurrentItem() == mAdapter.getCount() - 1) {
                        ViewUtils.showToast(R.string.the_end);
                    }
                }, ErrorLogUtils::logError);
    }

    private void showAnswerSheetDialog() {
        int score = mViewModel.getRightCount();
        // getCorrectRate returns text, which is parsed here to a fraction; text that is not a
        // number makes Float.valueOf throw NumberFormatException.
        float correctRate = Float.valueOf(mViewModel.getCorrectRate(score));
        @StringRes int stringId = R.string.excellent;
        // Grades by fraction: below 0.6 is unqualified, 0.6 up to below 0.8 is qualified, and
        // anything higher is excellent. For example, 0.75 gives qualified and is shown as "75.0%".
        if (correctRate < 0.6f) {
            stringId = R.string.unqualified;
        } else if (correctRate < 0.8f) {
            stringId = R.string.qualified;
        }
        AnswerSheetDialog.create(this)
                .setScore(score)
                .setCount(String.valueOf(mAdapter.getCount()))
                .setCorrectRate(correctRate * 100 + "%")
                .setUseTime(TimeUtil.formatDuration(time))
                .setResult(stringId)
                .setDismissListener(dialog -> finish())
                .show();
    }

    @Override
    protected Subject getCurrentData() {
        return mAdapter.getData().get(currentIndex);
    }

    @Override
    protected void initView() {
        super.initView();
        // The title view sits inside the toolbar and serves as the clock display that
        // CustomTimerTask updates.
        mTitleTv = (TextView) mToolbarLayout.getToolBar().findViewById(R.id.title_tv);
        mToolbarLayout.inflateMenu(R.menu.menu_assignment);
        final Drawable drawable = getResources().getDrawable(R.drawable.icon_time);
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mTitleTv.setCompoundDrawablePadding((int) DensityUtil.dp2px(3.0f));
        mTimer = new Timer();
        mViewModel.setCid(getIntent().getStringExtra(KEY_PARAMS_ID));
        mViewModel.setRestart(true);
        registerEvent();
    }

    @Override
    public void onBackPressed() {
        // Before the topics have loaded there is no test to finish, so back just leaves.
        if (mAdapter == null) {
            super.onBackPressed();
            return;
        }
        // Confirming the finish opens the answer sheet instead of leaving at once; the activity
        // closes only when that sheet is dismissed.
        DialogBuilder.create(1)
                .setTitle(getString(R.string.sure_to_finish_test))
                .setSpannedMessage(Html.fromHtml(mViewModel
                        .getFinishDialogContent(mAdapter.getCount(), TimeUtil.formatDuration(time))))
                .setLeftText(getString(R.string.continue_test), ContextCompat.getColor(this, R.color.black_54))
                .setRightText(getString(R.string.finish_test), ContextCompat.getColor(this, R.color.themes_main))
                .setLeftListener(new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(final Dialog dialog, final View view) {
                        dialog.dismiss();
                    }
                })
                .setRightListener(new DialogBuilder.ButtonClickListener() {
                    @Override
                    public void onClick(final Dialog dialog, final View view) {
                        dialog.dismiss();
                        showAnswerSheetDialog();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, so no more text updates are posted after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void onToolbarLeftClick(final View view) {
        // Sends the toolbar arrow through the same confirmation as the system back key.
        onBackPressed();
    }

    @Override
    protected void refresh() {
        // The progress dialog is dismissed on success and on error alike. onComplete then picks
        // the empty or content view from the adapter count.
        addSubscription(mViewModel
                .getTopicList()
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(data -> onNext(data),
                        e -> onError(e),
                        () -> onComplete()));
    }

    @Override
    protected void reset() {
        // Counts unanswered topics: with 20 topics and 17 completed, count is 3 and the warning
        // names that number. With none left, the sheet opens at once.
        final int count = mAdapter.getCount() - mViewModel.getCompleteNum();
        if (count > 0) {
            DialogBuilder.create(1)
                    .setTitleWithColor(getString(R.string.confirm_to_finish_test), 0xfff34a3e)
                    .setMessage(getString(R.string.finish_test_content, count))
                    .setLeftText(getString(R.string.dialog_cancel), ContextCompat.getColor(this, R.color.black_54))
                    .setRightText(getString(R.string.dialog_confirm), ContextCompat.getColor(this, R.color.themes_main))
                    .setLeftListener(new DialogBuilder.ButtonClickListener() {
                        @Override
                        public void onClick(final Dialog dialog, final View view) {
                            dialog.dismiss();
                        }
                    }).setRightListener(new DialogBuilder.ButtonClickListener() {
                @Override
                public void onClick(final Dialog dialog, final View view) {
                    dialog.dismiss();
                    showAnswerSheetDialog();
                }
            }).show();
        } else {
            showAnswerSheetDialog();
        }
    }

    private class CustomTimerTask extends TimerTask{
        @Override
        public void run() {
            // Runs on the timer's own thread, so the text change is posted to the UI thread.
            time++;
            runOnUiThread(() -> mTitleTv.setText(TimeUtil.formatDuration(time)));
        }
    }
}
