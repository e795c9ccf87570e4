/*
 * Edit text that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when a touch is released over that icon. The icon comes from the right compound
 * drawable or a fallback resource and is shown or hidden by swapping only that slot. Text changes
 * reach an optional listener before the icon is updated.
 */
package com.syriro.core.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syriro.core.AppResources.DrawableRes;

/**
 * 自动带清除按钮的文本框
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * 清除按钮drawable
     */
    private Drawable clearIcon;

    private OnTextChangeListener textChangeListener;

    /**
     * 是否自动显示清除按钮
     */
    private boolean autoShowIcon = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 获取清除按钮
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(DrawableRes.icon_fork_search);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set here to its natural
        // size; without them the icon would draw at zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Starts hidden. The next two registrations make this view its own focus and text
        // listener, so a later setOnFocusChangeListener call would replace the focus-based hiding.
        setClearIconVisible(false);

        // set listener
        setOnFocusChangeListener(this);

        // auto show clear icon
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 焦点改变时显示与隐藏清除按钮
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (textChangeListener != null) {
            textChangeListener.onTextChange(s, start, before, count);
        }

        if (autoShowIcon) {
            setClearIconVisible(hasFocus() && s.length() > 0);
        }
    }

    /**
     * 作用主要实现点击清除按钮删除搜索内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The right drawable is non-null only while the icon is shown, so a hidden icon cannot be
        // tapped. E.g. width 500, right padding 20 and icon width 40 give a hit range of x between
        // 440 and 480.
        if (getCompoundDrawables()[2] != null) {
            // judge whether the touch was released on the clear icon (x only)
            boolean isTouchedClearButton = event.getAction() == MotionEvent.ACTION_UP
                    && (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
                    && (event.getX() < getWidth() - getPaddingRight());
            if (isTouchedClearButton) {
                // Clearing triggers onTextChanged, which hides the icon because the length is now
                // 0; the event still goes on to the normal handling below.
                this.setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * if show the clearButton
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable icon = visible ? clearIcon : null;

        this.setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], icon,
                getCompoundDrawables()[3]);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public interface OnTextChangeListener {

        void onTextChange(CharSequence s, int start, int before, int count);
    }
}
