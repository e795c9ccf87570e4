/*
 * Keeps the page count and the selected page and turns them into a row of dots. setViewPager reads
 * both and subscribes to page selection, onMeasure sizes the view to fit the row, and onDraw
 * centres the row in whatever size was granted.
 */
package com.lanlarex.learning.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.syriro.core.util.DensityUtil;

/**
 * One dot per page of a ViewPager, centred; the current page's dot is opaque, the others faded.
 */
public class CircleIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius = DensityUtil.dp2px(3f);
    private final float mSpacing = DensityUtil.dp2px(8f);
    private int mCount;
    private int mCurrent;

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The pager must already have its adapter; the page count is read once here.
     */
    public void setViewPager(ViewPager viewPager) {
        mCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only selection is tracked, so the highlight jumps once a page is selected rather
                // than following the scroll.
                mCurrent = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width is count diameters plus count minus one gaps; 5 dots at 3 dp radius and 8 dp
        // spacing need 30 + 32 = 62 dp before padding, and resolveSize lets an exact or smaller
        // parent spec override it.
        int width = (int) (mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = mCount * 2 * mRadius + Math.max(0, mCount - 1) * mSpacing;
        // Starts at the first dot's centre: half the leftover width beside the row, plus one
        // radius.
        float x = (getWidth() - total) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            // Opaque white for the current page, white at half alpha for the rest.
            mPaint.setColor(i == mCurrent ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += 2 * mRadius + mSpacing;
        }
    }
}
