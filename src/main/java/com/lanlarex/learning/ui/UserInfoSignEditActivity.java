/*
 * Lets the user edit a short signature text and hands it back to the launching activity. launch
 * passes the current text in the "sign" extra with startActivityForResult, and onCreate reads it
 * and fills the EditText. A TextWatcher keeps a remaining-characters counter in step with each
 * change. Pressing the done menu item returns the text under "data" with RESULT_OK. If the text
 * exceeds MAX_TEXT_LENGTH, a toast is shown instead and the screen stays open.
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

public class UserInfoSignEditActivity extends StatisticsActivity {
    private static final String SIGN = "sign";
    /**
     * The live counter and the check in onToolbarMenuItemClick both use this limit. Typing past it
     * is not blocked, only flagged.
     */
    private static final int MAX_TEXT_LENGTH = 40;

    @BindView(R.id.sign_et)
    public EditText mEditText;
    @BindView(R.id.text_sum)
    public TextView mTextNum;

    private String mSign;
    private DelayedRunner mHandler = new DelayedRunner();

    /**
     * Shows MAX_TEXT_LENGTH minus the current length, so 45 characters shows "-5" in the
     * over-limit color and 12 shows "28" in the normal one. It runs on every edit, including
     * setText calls made in code.
     */
    private TextWatcher mTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                String s = editable.toString();
                int length = s.length();
                if (s.length() > MAX_TEXT_LENGTH) {
                    mTextNum.setTextColor(0xffe55a5a);
                } else {
                    mTextNum.setTextColor(0xff4690d8);
                }
                mTextNum.setText("" + (MAX_TEXT_LENGTH - length));
            }
        }
    };

    private void initToolbar() {
        mToolbarLayout.setTitle(R.string.user_edit_sign);
        mToolbarLayout.inflateMenu(R.menu.menu_select_tag_done);
    }

    /**
     * Needs an Activity because the result comes back through that activity's onActivityResult
     * with the given requestCode.
     */
    public static void launch(Activity activity, String sign, int requestCode) {
        Intent intent = new Intent(activity, UserInfoSignEditActivity.class);
        intent.putExtra(SIGN, sign);
        activity.startActivityForResult(intent, requestCode);
    }

    private void parseIntent(Intent intent) {
        if (intent != null) {
            mSign = intent.getStringExtra(SIGN);
        }
    }

    @OnClick(R.id.delete_all)
    public void click(View v) {
        // Clearing the text also triggers mTextWatcher, which resets the count and the color.
        mEditText.setText("");
        mTextNum.setText("" + MAX_TEXT_LENGTH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        setContentView(R.layout.act_edit_sign);
        ButterKnife.bind(this);
        initToolbar();
        // The watcher is registered before the initial setText below, so the prefilled signature
        // also updates the counter and its color.
        mEditText.addTextChangedListener(mTextWatcher);
        if (!TextUtils.isEmpty(mSign)) {
            mEditText.setText(mSign);
            Editable editable = mEditText.getText();
            if (editable != null) {
                // Puts the cursor after the last character of the prefilled text.
                Selection.setSelection(editable, mSign.length());
            }
            mTextNum.setText("" + (MAX_TEXT_LENGTH - mSign.length()));
        }
        // The keyboard request is deferred by 100 through mHandler rather than made directly
        // inside onCreate.
        mHandler.postRunnableDelayed(()-> ViewUtils.showKeyboard(mEditText),100);
    }

    @Override
    protected boolean hasBaseLayout() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the screen leaves the foreground.
        ViewUtils.hideKeyboard(mEditText);
    }

    @Override
    public void onToolbarMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_done:
                ViewUtils.hideKeyboard(mEditText);
                Editable editable = mEditText.getText();
                if (editable != null) {
                    String sign = editable.toString();
                    // Over the limit, the break skips finish, so the user stays here to shorten
                    // the text.
                    if (sign.length() > MAX_TEXT_LENGTH) {
                        ViewUtils.showToast(String.format(ResourceUtils.getString(R.string.user_words_limit), MAX_TEXT_LENGTH));
                        break;
                    }
                    Intent result = new Intent();
                    result.putExtra("data", sign);
                    setResult(RESULT_OK, result);
                }
                // When the text is null, this is reached without setResult, so the caller gets the
                // default canceled result.
                finish();
                break;
        }
    }
}
