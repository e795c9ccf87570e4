/*
 * Shows a teacher's details with a paged list of their questions and a paid-question button.
 * initView copies the tid and cid intent extras into the view model and sets up the list with
 * pull-down refresh and pull-up loading. refresh runs on every onResume, including the first, and
 * replaces the teacher header, the price text and the questions; pulling up calls loadMore to
 * append more questions. Both loads share onError and onComplete, which pick the content, empty or
 * error view from the adapter's item count. The pay button either opens the ask screen or offers a
 * recharge.
 */
package com.lanlarex.learning.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.Question;
import com.lanlarex.learning.bean.Teacher;
import com.lanlarex.learning.bean.TeacherInfoPage;
import com.lanlarex.learning.data.manager.LoginManager;
import com.lanlarex.learning.data.model.TeacherInfoModel;
import com.lanlarex.learning.ui.adapter.TeacherInfoAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.DialogBuilder;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;
import com.syriro.core.ui.widget.SwipeRefresh;
import com.syriro.core.ui.widget.SwipeRefreshLayout;
import com.fennotix.volley.utils.NetworkUtil;

import java.util.List;

/**
 * 老师信息
 */
public class TeacherInfoActivity extends StatisticsActivity<TeacherInfoModel> {

    /**
     * Extra keys that launch writes and initView reads back.
     */
    private static final String PARAMS_TID = "tid";
    private static final String PARAMS_CID = "cid";

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_pay_ask) TextView mPayAskTv;

    private TeacherInfoAdapter mAdapter;

    private void initView() {
        mToolbarLayout.setTitle(R.string.teacher_details);
        Intent intent = getIntent();
        // The extras reach the view model before any load, since the first refresh only runs from
        // onResume, after onCreate.
        mViewModel.setCid(intent.getStringExtra(PARAMS_CID));
        mViewModel.setAskto(intent.getStringExtra(PARAMS_TID));

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Only the last of the four divider arguments is non-zero: 1 dp converted to pixels for
        // the current density.
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0,
                0,
                0,
                (int) DensityUtil.dp2px(1)));

        mAdapter = new TeacherInfoAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setMode(SwipeRefresh.Mode.BOTH);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.themes_main));
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setOnPullUpRefreshListener(this::loadMore);
    }

    public static void launch(Context context, String tid, String cid) {
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        intent.putExtra(PARAMS_TID, tid);
        intent.putExtra(PARAMS_CID, cid);

        context.startActivity(intent);
    }

    private void loadMore() {
        addSubscription(mViewModel.loadMore()
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(this::onLoadMoreNext,
                        this::onError,
                        this::onComplete));
    }

    private void onComplete() {
        // An adapter with no items after a completed load shows the empty view; any item shows the
        // list.
        if (mAdapter.getItemCount() > 0) {
            showContentView();
        } else {
            showEmptyView();
        }
    }

    private void onError(Throwable error) {
        ViewUtils.showToast(error.getMessage());

        // Data already on screen stays after a failed load; for example, a failed loadMore on a
        // later page only toasts. The error view appears only when the list is empty.
        if (mAdapter.getItemCount() <= 0) {
            showErrorView();
        }
    }

    private void onLoadMoreNext(List<Question> questions) {
        // Appends rather than replaces, so earlier pages stay.
        mAdapter.addData(questions);
        mAdapter.notifyDataSetChanged();
    }

    private void onRefreshNext(TeacherInfoPage teacherInfoPage) {
        Teacher teacher = teacherInfoPage.getTeacher();
        // The button text shows the coin value of the teacher from this page.
        mPayAskTv.setText(getString(R.string.pay_for_ask, teacher.getCoin()));

        mAdapter.setTeacher(teacher);
        mAdapter.setData(teacherInfoPage.getQuestions());
        mAdapter.notifyDataSetChanged();
    }

    private void refresh() {
        // mAdapter::clear is handed to the view model, which decides when to run it during the
        // refresh; onRefreshNext then replaces the list with setData.
        addSubscription(mViewModel.refresh(mAdapter::clear)
                .doOnTerminate(() -> {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setPullUpRefreshing(false);
                })
                .subscribe(this::onRefreshNext,
                        this::onError,
                        this::onComplete));
    }

    @Override
    protected int getProgressBg() {
        return R.color.bg_main;
    }

    @Override
    protected boolean hasBaseLayout() {
        return true;
    }

    @OnClick(R.id.tv_pay_ask)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_ask:
                // Compares the logged-in user's coins with the view model's price. For example, 30
                // coins against a price of 20 opens the ask screen with the tid and the price,
                // while 10 coins against 20 shows the recharge dialog.
                if (LoginManager.getInstance().getLoginUser().getCoin() >= mViewModel.getTargetPrice()) {
                    AskCommitActivity.launch(this, mViewModel.getTid(), mViewModel.getTargetPrice());
                } else {
                    // Cancel only dismisses the dialog; confirm opens the recharge screen and then
                    // dismisses it.
                    DialogBuilder.create(1)
                            .setTitle(getString(R.string.tips))
                            .setMessage(getString(R.string.shortage_of_gold_coins))
                            .setLeftText(getString(R.string.dialog_cancel), ContextCompat.getColor(this, R.color.black_54))
                            .setRightText(getString(R.string.dialog_confirm), ContextCompat.getColor(this, R.color.themes_main))
                            .setLeftListener(new DialogBuilder.ButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .setRightListener(new DialogBuilder.ButtonClickListener() {
                                @Override
                                public void onClick(Dialog dialog, View view) {
                                    RechargeActivity.launch(TeacherInfoActivity.this);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    @Override
    public void onClickRetry() {
        // Offline, a retry only toasts and leaves the error view in place; online, it shows the
        // progress view and then refreshes.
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

        setContentView(R.layout.act_teacher_info);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs on every return to this screen, not just after onCreate.
        refresh();
    }
}
