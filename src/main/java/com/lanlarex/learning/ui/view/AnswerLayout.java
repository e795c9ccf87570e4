/*
 * Keeps a stack of answer rows that grows on demand and shrinks by hiding. initSize sets how many
 * rows are in use, then setContent fills and reveals each row by index. Rows are inflated from
 * vw_answer_item and later cast to AnswerItemLayout, so that layout's root must be one.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlarex.learning.R;

public class AnswerLayout extends LinearLayout {
    public AnswerLayout(Context context) {
        super(context);
    }

    public AnswerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates with attachToRoot false so each row can be added with its own params: wrap content
     * and a top margin of 10 raw pixels, not dp.
     */
    private void addChildViews(int times) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LayoutParams layoutParams;
        for (int i = 0; i < times; i++) {
            layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 10;
            addView(inflater.inflate(R.layout.vw_answer_item, this, false),
                    layoutParams);
        }
    }

    /**
     * Rows are never removed. Example: with 5 rows, initSize(3) hides rows 3 and 4; a later
     * initSize(7) adds 2 rows but leaves rows 3 and 4 hidden until setContent reveals them.
     */
    public void initSize(int newSize) {
        int oriSize = getChildCount();
        if (newSize >= oriSize) {
            addChildViews(newSize - oriSize);
        } else {
            for (int i = newSize; i < oriSize; i++) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    /**
     * position must be below getChildCount, or getChildAt returns null and this throws. Setting
     * VISIBLE undoes any hiding done by initSize.
     */
    public void setContent(String content, final String imgUri, int position) {
        AnswerItemLayout item = (AnswerItemLayout) getChildAt(position);
        item.setVisibility(VISIBLE);
        item.setContent(content, imgUri);
    }
}
