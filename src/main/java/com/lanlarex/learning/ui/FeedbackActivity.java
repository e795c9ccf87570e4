/*
 * Collects free-text feedback and sends it through the view model. The commit menu item calls
 * report. Empty input is rejected with a toast. Otherwise report shows a progress dialog and sends
 * the text; on success it shows a toast and closes the page. On failure it shows the error message
 * as a toast and keeps the text in the field so it can be sent again.
 */
package com.lanlarex.learning.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;
import com.lanlarex.learning.data.model.ErrorReportModel;
import com.syriro.core.dialog.ViewUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends StatisticsActivity<ErrorReportModel> {

    @BindView(R.id.edit_input)
    EditText mEditText;

    private void initView() {
        mToolbarLayout.setTitle(R.string.feed_back);
        // This menu provides action_commit, which onToolbarMenuItemClick sends to report.
        mToolbarLayout.inflateMenu(R.menu.menu_comment_commit);
        mEditText.setHint(R.string.pls_input_feedback_content);
    }

    public static void launch(Context from) {
        Intent to = new Intent(from, FeedbackActivity.class);
        from.startActivity(to);
    }

    private void onError(Throwable throwable) {
        ViewUtils.showToast(throwable.getMessage());
    }

    /**
     * The response string is not used; any successful result closes the page.
     */
    private void onNext(String s) {
        ViewUtils.showToast(R.string.feed_back_success);
        finish();
    }

    private void report() {
        String content = mEditText.getText().toString();
        // Only an empty field is rejected; text made only of spaces passes TextUtils.isEmpty and
        // is sent.
        if (!TextUtils.isEmpty(content)) {
            showProgressDialog(R.string.commit_progress_text);
            // doOnTerminate closes the progress dialog whether the request succeeds or fails.
            addSubscription(mViewModel.report(content).doOnTerminate(this::dismissProgressDialog)
                    .subscribe(s -> onNext(s),
                            throwable -> onError(throwable)));
        } else {
            ViewUtils.showToast(R.string.pls_input_valid_content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feed_back);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_commit:
                report();
                break;
            default:
                break;
        }
    }
}
