/*
 * Edits a nickname of at most 10 characters and returns it to the caller. launch passes the
 * current name under the nick_name extra, and onCreate prefills the field with the cursor at the
 * end. A text watcher keeps a counter of the characters left. The done item checks length and
 * emptiness and, if the text passes, sets RESULT_OK with it under the data extra before finishing.
 */
package com.lanlarex.learning.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;
import com.lanlarex.learning.ui.adapter.TextWatcherAdapter;
import com.syriro.core.handler.DelayedRunner;
import com.syriro.core.dialog.ResourceUtils;
import com.syriro.core.dialog.ViewUtils;

/**
 * For user nickname edit
 */

public class UserInfoNickActivity extends StatisticsActivity {

    /**
     * Extra key shared by launch and parseIntent.
     */
    private static final String NICK_NAME = "nick_name";
    @BindView(R.id.nickname_et)
    public EditText mEditText;
    @BindView(R.id.text_sum)
    public TextView mTextNum;
    /**
     * Enforced only when done is pressed. Typing past the limit is allowed, and the counter simply
     * goes negative.
     */
    private static final int MAX_TEXT_LENGTH = 10;
    private String mNickName;
    private DelayedRunner mHandler = new DelayedRunner();

    /**
     * Counter shows the limit minus the length: 7 characters shows 3 in blue, and 12 shows -2 in
     * red.
     */
    private TextWatcher mTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            if (s!= null){
                String content = s.toString();
                int len = content.length();
                if (content.length() > MAX_TEXT_LENGTH) {
                    mTextNum.setTextColor(0xffe55a5a);
                }else{
                    mTextNum.setTextColor(0xff4690d8);
                }
                mTextNum.setText(""+(MAX_TEXT_LENGTH - len));
            }
        }
    };

    private void initToolbar() {
        mToolbarLayout.setTitle(R.string.user_edit_nickname);
        mToolbarLayout.inflateMenu(R.menu.menu_select_tag_done);
    }

    public static void launch(Activity activity, String username, int requestCode) {
        Intent intent = new Intent(activity, UserInfoNickActivity.class);
        intent.putExtra(NICK_NAME, username);
        activity.startActivityForResult(intent, requestCode);
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            mNickName = intent.getStringExtra(NICK_NAME);
        }
    }

    @OnClick(R.id.delete_all)
    public void onClick(View view) {
        mEditText.setText("");
        // setText("") above already triggers the watcher; the counter shows the whole limit.
        mTextNum.setText("" + MAX_TEXT_LENGTH);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        setContentView(R.layout.act_edit_nickname);
        ButterKnife.bind(this);
        initToolbar();
        if (!TextUtils.isEmpty(mNickName)) {
            // Set before the watcher is attached, so the watcher does not fire for it; the counter
            // is written directly afterwards instead.
            mEditText.setText(mNickName);
            Editable editable = mEditText.getText();
            if (editable != null) {
                Selection.setSelection(editable, editable.length());
            }
        }

        mEditText.addTextChangedListener(mTextWatcher);
        // A null name, from a launch without the extra, counts as length 0 and shows 10.
        mTextNum.setText("" + (MAX_TEXT_LENGTH - (mNickName == null ? 0 : mNickName.length())));
        // Opens the keyboard on the field after a 100 ms delay.
        mHandler.postRunnableDelayed(() -> ViewUtils.showKeyboard(mEditText), 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewUtils.hideKeyboard(mEditText);
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                ViewUtils.hideKeyboard(mEditText);
                Editable editable = mEditText.getText();
                if (editable != null) {
                    String data = editable.toString();
                    // A text that is too long or empty keeps the screen open with a toast. The
                    // limit of 10 is substituted into the too-long message.
                    if (data.length() > MAX_TEXT_LENGTH) {
                        ViewUtils.showToast(String.format(ResourceUtils.getString(R.string.user_words_limit), MAX_TEXT_LENGTH));
                        return;
                    }else if (TextUtils.isEmpty(data)){
                        ViewUtils.showToast(R.string.user_nickname_not_null);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    setResult(RESULT_OK, intent);
                }
                // RESULT_OK is set only when the text passed both checks; a null Editable finishes
                // without a result.
                finish();
                break;
        }
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }
}
