/*
 * Switches between two tabs. Tapping either tab area highlights its label and shows its indicator,
 * hides the other tab's indicator, and then notifies an optional listener with index 0 or 1.
 * switchIndicator can also be called directly to set the look without notifying anyone. Views and
 * the click handler are bound in onFinishInflate.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlarex.learning.R;

public class CircleTabLayout extends FrameLayout {
    @BindView(R.id.vw_indicator_1)
    View mIndicator1;
    @BindView(R.id.vw_indicator_2)
    View mIndicator2;
    @BindView(R.id.tv_tab_1)
    TextView mTab1Tv;
    @BindView(R.id.tv_tab_2)
    TextView mTab2Tv;

    private OnTabChangeListener mListener;

    public CircleTabLayout(Context context) {
        super(context);
    }

    public CircleTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The click areas vw_tab1 and vw_tab2 are separate views from the labels. The indicator is
     * switched before the listener runs, so the listener sees the new state already applied.
     */
    @OnClick({R.id.vw_tab1, R.id.vw_tab2})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vw_tab1:
                switchIndicator(0);
                if (mListener != null) {
                    mListener.onTabChange(0);
                }
                break;
            case R.id.vw_tab2:
                switchIndicator(1);
                if (mListener != null) {
                    mListener.onTabChange(1);
                }
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    /**
     * Any value other than 0 selects the second tab, so switchIndicator(5) acts like
     * switchIndicator(1). The inactive label gets a fixed gray, while the active one uses the
     * theme color.
     */
    public void switchIndicator(int i) {
        if (i == 0) {
            mTab1Tv.setTextColor(getResources().getColor(R.color.themes_main));
            mIndicator1.setVisibility(VISIBLE);
            mTab2Tv.setTextColor(0xFF999999);
            mIndicator2.setVisibility(GONE);
        } else {
            mTab2Tv.setTextColor(getResources().getColor(R.color.themes_main));
            mIndicator2.setVisibility(VISIBLE);
            mTab1Tv.setTextColor(0xFF999999);
            mIndicator1.setVisibility(GONE);
        }
    }

    public interface OnTabChangeListener {
        void onTabChange(int position);
    }
}
