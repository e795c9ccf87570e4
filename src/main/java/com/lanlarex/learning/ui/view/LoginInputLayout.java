/*
 * Wraps an icon and a single text field for login forms. Callers can set the icon, input type,
 * length limit and hint, and read back the typed text. ButterKnife assigns both views in
 * onFinishInflate, so every method here needs inflation to have finished first.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;

public class LoginInputLayout extends LinearLayout {
    @BindView(R.id.iv_left)
    ImageView mLeftIv;
    @BindView(R.id.edit_input)
    EditText mInputEditTextView;

    public LoginInputLayout(Context context) {
        super(context);
    }

    public LoginInputLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginInputLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getContent() {
        // Returns an empty string, not null, when nothing has been typed.
        return mInputEditTextView.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setDrawableLeft(@DrawableRes int resId) {
        mLeftIv.setImageResource(resId);
    }

    public void setInputType(int type) {
        mInputEditTextView.setInputType(type);
    }

    public void setMaxLength(int max) {
        // Replaces any filters already on the field, so an earlier filter is lost; with max 10,
        // input stops at ten characters.
        mInputEditTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setTextHint(int resId) {
        mInputEditTextView.setHint(resId);
    }
}
