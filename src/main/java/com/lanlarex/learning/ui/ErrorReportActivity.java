/*
 * Lets the user report an error in an item whose id comes from the launch Intent, by choosing from
 * a two-column grid of error types taken from the error_types string array and by typing free
 * text. The toolbar commit action calls report, which joins the selected types, the typed text and
 * the id into one string and sends it through ErrorReportModel. On success a toast is shown and
 * the screen closes.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.ErrorItem;
import com.lanlarex.learning.data.model.ErrorReportModel;
import com.lanlarex.learning.ui.adapter.ErrorReportAdapter;
import com.lanlarex.learning.ui.view.divider.LinearLayoutManagerDivider;
import com.syriro.core.dialog.ViewUtils;
import com.syriro.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

// 纠错反馈
public class ErrorReportActivity extends StatisticsActivity<ErrorReportModel> {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_input)
    EditText mEditText;
    private static final String KEY_PARAMS_ID = "id";

    private ErrorReportAdapter mAdapter;

    /**
     * Creates one ErrorItem for each entry of error_types, in array order, with that entry as its
     * content.
     */
    private List<ErrorItem> getData() {
        List<ErrorItem> list = new ArrayList<>();
        String[] errorTypes = getResources().getStringArray(R.array.error_types);
        for (String type : errorTypes) {
            ErrorItem item = new ErrorItem();
            item.setContent(type);
            list.add(item);
        }
        return list;
    }

    private String getReportContent() {
        StringBuilder builder = new StringBuilder();
        // Joins the selected types and then any typed text, each followed by " | ", and ends with
        // the id; selecting types A and B and typing "text" for id 42 gives "A | B | text | 42".
        // With nothing selected or typed, the result is just the id.
        for (ErrorItem item : mAdapter.getData()) {
            if (item.isSelected()) {
                builder.append(item.getContent());
                builder.append(" | ");
            }
        }
        String input = mEditText.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            builder.append(input);
            builder.append(" | ");
        }
        return builder.append(getIntent().getStringExtra(KEY_PARAMS_ID)).toString();
    }

    private void initView() {
        mToolbarLayout.setTitle(R.string.error_report);
        mToolbarLayout.inflateMenu(R.menu.menu_comment_commit);
        // Lays the error types out in two columns.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        int padding = (int) DensityUtil.dp2px(8f);
        mRecyclerView.addItemDecoration(new LinearLayoutManagerDivider(0, padding, 0, padding));
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ErrorReportAdapter();
        mAdapter.setData(getData());
        mRecyclerView.setAdapter(mAdapter);
    }

    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, ErrorReportActivity.class);
        intent.putExtra(KEY_PARAMS_ID, id);
        context.startActivity(intent);
    }

    private void onError(Throwable e) {
        // Only a toast is shown; the screen stays open with the user's choices, so the commit can
        // be sent again.
        ViewUtils.showToast(e.getMessage());
    }

    /**
     * The result string is not used; success alone triggers the toast and closes the screen.
     */
    private void onNext(String result) {
        ViewUtils.showToast(R.string.feed_back_success);
        finish();
    }

    private void report() {
        // The progress dialog is dismissed by doOnTerminate on both success and failure.
        showProgressDialog(R.string.commit_progress_text);
        Subscription subscription = mViewModel.report(getReportContent())
                .doOnTerminate(this::dismissProgressDialog)
                .subscribe(result -> onNext(result), e -> onError(e));
        addSubscription(subscription);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_error_report);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem menuItem) {
        // Only action_commit, from menu_comment_commit inflated in initView, sends the report.
        switch (menuItem.getItemId()) {
            case R.id.action_commit:
                report();
                break;
            default:
                break;
        }
    }
}
