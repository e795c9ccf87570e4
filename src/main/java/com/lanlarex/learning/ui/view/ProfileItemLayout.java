/*
 * A LinearLayout cell whose icon and label views are found by ButterKnife once inflation ends. The
 * two setters then take resource ids and pass them straight to those views, so the cell holds no
 * state of its own.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlarex.learning.R;

/**
 * One cell of the Mine profile grid: an icon above a label.
 */
public class ProfileItemLayout extends LinearLayout {

    @BindView(R.id.iv_top)
    ImageView mTopIv;
    @BindView(R.id.tv_content)
    TextView mContentTv;

    public ProfileItemLayout(Context context) {
        super(context);
    }

    public ProfileItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the children from the layout XML, so it must wait until inflation has
        // finished; calling either setter before this point fails on a null field.
        ButterKnife.bind(this);
    }

    public void setTopImage(@DrawableRes int resId) {
        mTopIv.setImageResource(resId);
    }

    public void setContentText(@StringRes int resId) {
        // The int overload of setText looks the string up by resource id.
        mContentTv.setText(resId);
    }
}
