/*
 * setData stores the list, asks the subclass for any missing cells through addChildViews and
 * requests a layout. onMeasure then forces every visible child to one column width and sums the
 * height of each row's tallest child. onLayout places the children left to right, itemRowViewCount
 * per row. A child's index alone decides its cell, so hiding a child leaves a gap and does not
 * close it up.
 */
package com.syriro.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays its children out in rows of itemRowViewCount equal-width cells. Subclasses create the cells
 * in addChildViews and fill them in setData.
 */
public abstract class AbsGridLayout<T> extends ViewGroup {

    protected List<T> mData;
    protected ItemClickListener<T> mClickListener;
    /**
     * 每行的个数
     */
    protected int itemRowViewCount = 4;
    /**
     * Index of this grid when several grids show one list; click positions are offset by it.
     */
    protected int position;

    public AbsGridLayout(Context context) {
        super(context);
    }

    public AbsGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must append exactly count child views. setData calls it only with a positive shortfall: the
     * data size minus the current child count.
     */
    protected abstract void addChildViews(int count);

    /**
     * Keeps the data and adds cells until there is one per item; extra cells are left for the
     * subclass to hide.
     */
    public void setData(List<T> data) {
        mData = data;
        // Cells are only ever added: with 6 cells and 4 items nothing happens here, and the two
        // spare cells stay as children.
        if (data.size() > getChildCount()) {
            addChildViews(data.size() - getChildCount());
        }
        requestLayout();
    }

    public void setClickListener(ItemClickListener<T> listener) {
        mClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: a width of 1003 with 10 px padding on each side and 4 per row gives
        // 983 / 4 = 245 px cells, and the 3 px left over stay empty at the right.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / itemRowViewCount;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The height is unconstrained, so each child picks its own height; only the width
                // is forced.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // A row closes at its last column or at the final child, so a partial last row still
            // counts: 6 children at 4 per row add row heights after indexes 3 and 5.
            if (i % itemRowViewCount == itemRowViewCount - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // The width is the spec's size in every mode; resolveSize caps the summed height under
        // AT_MOST and uses the given height under EXACTLY.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputes the column width from the final bounds; it matches onMeasure when the width
        // given at layout equals the measured one.
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / itemRowViewCount;
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // The column comes from the index, so a GONE child leaves its slot empty.
                int left = getPaddingLeft() + (i % itemRowViewCount) * cellWidth;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // No final-child check is needed here, since nothing is placed below the last row.
            if (i % itemRowViewCount == itemRowViewCount - 1) {
                top += rowHeight;
                rowHeight = 0;
            }
        }
    }

    public interface ItemClickListener<T> {
        void onImageClick(int position, View view, T data);
    }
}
