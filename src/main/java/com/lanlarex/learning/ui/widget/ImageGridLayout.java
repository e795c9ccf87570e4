/*
 * setData sets mCount, grows the child list to that count, hides surplus children and starts one
 * image load for each shown cell. onMeasure and onLayout then handle only the first mCount
 * children, in row-major order.
 */
package com.lanlarex.learning.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syriro.core.util.DensityUtil;
import com.fennotix.loader.TinyImageLoader;

import java.util.List;

/**
 * Cover thumbnails in rows of three square cells, at most nine. Cells are reused; extra ones are
 * hidden.
 */
public class ImageGridLayout extends ViewGroup {

    private static final int COLUMN_COUNT = 3;
    private static final int MAX_COUNT = 9;
    private final int mGap = (int) DensityUtil.dp2px(4f);
    private int mCount;

    public ImageGridLayout(Context context) {
        super(context);
    }

    public ImageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<String> imageUrls) {
        mCount = imageUrls == null ? 0 : Math.min(imageUrls.size(), MAX_COUNT);
        // Children are only ever added, so a later, shorter list reuses them.
        while (getChildCount() < mCount) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageView);
        }
        // The decode size is the screen width minus two gaps, divided by three, rather than the
        // measured cell.
        int size = (getResources().getDisplayMetrics().widthPixels - 2 * mGap) / COLUMN_COUNT;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setVisibility(i < mCount ? VISIBLE : GONE);
            // With a null list mCount is 0, so this branch never reads it.
            if (i < mCount) {
                TinyImageLoader.create(imageUrls.get(i))
                        .resize(size, size)
                        .transform(TinyImageLoader.MODE_PLAIN)
                        .placeholder(new ColorDrawable(0xFFE0DEDC))
                        .into(imageView);
            }
        }
        requestLayout();
    }

    private int cellSize(int width) {
        // Three cells share the inner width minus two gaps; 1080 px with no padding and a 12 px
        // gap gives (1080 - 24) / 3 = 352.
        return (width - getPaddingLeft() - getPaddingRight() - (COLUMN_COUNT - 1) * mGap) / COLUMN_COUNT;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Ceiling division: 4 images give (4 + 2) / 3 = 2 rows, and 0 images give 0.
        int rows = (mCount + COLUMN_COUNT - 1) / COLUMN_COUNT;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < mCount; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Gaps sit only between rows, so one row adds no gap and an empty grid is zero high.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * mGap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < mCount; i++) {
            // Index 4 lands in column 1, row 1, offset by one cell plus one gap in each direction.
            int left = getPaddingLeft() + (i % COLUMN_COUNT) * (cell + mGap);
            int top = getPaddingTop() + (i / COLUMN_COUNT) * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
