/*
 * Stores a height-to-width ratio and applies it while measuring, taking the width from the
 * parent's spec.
 */
package com.lanlarex.learning.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width: height = width x ratio. A ratio of 0 or less keeps the
 * normal measuring.
 */
public class DynamicHeightImageView extends ImageView {

    /**
     * Starts at 0, so the view measures normally until a positive ratio is set.
     */
    private double mHeightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeightRatio(double ratio) {
        // Skipping an unchanged ratio avoids a needless layout pass.
        if (ratio != mHeightRatio) {
            mHeightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Uses the spec's size whatever its mode: width 400 with ratio 0.75 measures 400 x
            // 300, and the cast drops any fraction.
            setMeasuredDimension(width, (int) (width * mHeightRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
