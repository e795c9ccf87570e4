/*
 * A view that takes no space and draws nothing: measuring always gives 0 by 0, and both drawing
 * methods are empty.
 */
package com.lanlarex.learning.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class NoneView extends View {

    public NoneView(Context context) {
        super(context, null);
    }

    public NoneView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public NoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor hides a visible view; the other two call View's constructors
        // directly and leave visibility unchanged.
        if (getVisibility() == VISIBLE) setVisibility(INVISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    public void draw(Canvas canvas) { }

    @Override
    protected void onDraw(Canvas canvas) {
    }
}
