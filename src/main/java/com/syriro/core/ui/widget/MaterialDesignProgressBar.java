/*
 * Draws an indeterminate spinner as a round-capped arc on a circle inset from the view's edge,
 * driven by a looping 0-to-1 animation. The first onMeasure builds the paint, circle path and
 * animator once from the measured width. Each animation frame stores the fraction in progress and
 * invalidates, and onDraw cuts the matching piece out of the circle. Visibility and detach
 * callbacks stop and restart the animator, and the stroke colour can be changed at any time.
 */
package com.syriro.core.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import com.syriro.core.AppResources;
import com.syriro.core.util.DensityUtil;

public class MaterialDesignProgressBar extends View{
    private Paint paint;
    private Path circlePath, segmentPath;
    private PathMeasure pathMeasure;
    /**
     * Circumference of the circle, filled once in initDrawing and used by onDraw to turn the
     * fraction into path distances.
     */
    private float pathLength;
    private float progress;

    ValueAnimator animator;
    /**
     * Set by initDrawing so later measure passes keep the first circle even if the view is
     * resized.
     */
    boolean measured;
    private int strokeWidth;
    private int strokeColor;

    public MaterialDesignProgressBar(Context context) {
        super(context);
    }

    public MaterialDesignProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialDesignProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Size comes from the width only; a stroke inset of strokeWidth keeps the round caps inside
     * the view.
     */
    private void initDrawing(int size){
        measured = true;
        final float half = size * 1.0F / 2.0F;
        pathMeasure = new PathMeasure();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(strokeColor);

        circlePath = new Path();
        circlePath.addCircle(half, half, half - strokeWidth, Path.Direction.CW);

        pathMeasure.setPath(circlePath, true);
        pathLength = pathMeasure.getLength();

        segmentPath = new Path();

        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                progress = (float) animator.getAnimatedValue();
                invalidate();
            }
        });
        // One grow-and-shrink cycle takes 1.5 seconds and repeats until the view is GONE or
        // detached.
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.MaterialDesignProgressBar, defStyleAttr, 0);
        // Falls back to a 2dp stroke and black when the layout sets neither attribute.
        strokeWidth = ta.getDimensionPixelSize(AppResources.StyleableRes.MaterialDesignProgressBar_progress_stroke_width, (int) DensityUtil.dp2px(2.0F));
        strokeColor = ta.getColor(AppResources.StyleableRes.MaterialDesignProgressBar_progress_stroke_color, Color.BLACK);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getSegment appends to its destination, so the previous frame's arc must be cleared
        // first.
        segmentPath.reset();
        segmentPath.lineTo(0, 0);

        // The drawn arc grows during the first half of the cycle and shrinks during the second
        float stop = pathLength * progress;
        // At 0.25 the arc runs from 0 to 0.25 of the length, at 0.5 from 0 to 0.5, at 0.75 from
        // 0.5 to 0.75, and at 1 start equals stop so nothing is drawn.
        float start = (float) (stop - ((0.5 - Math.abs(progress - 0.5)) * pathLength));

        pathMeasure.getSegment(start, stop, segmentPath, true);

        canvas.drawPath(segmentPath, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!measured){
            // Measuring happens before drawing, so onDraw can use the paint and paths created
            // here.
            initDrawing(MeasureSpec.getSize(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Null until the first measure, when there is nothing to start or stop yet.
        if(animator != null){
            if(visibility == GONE){
                animator.end();
            }else{
                // Each start begins the cycle again from zero.
                animator.start();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Attaching again starts it through onVisibilityChanged.
        if (animator != null) {
            animator.end();
        }
    }

    public void setProgressColor(int color) {
        // -1 leaves the colour unchanged; before the first measure only strokeColor is stored, and
        // initDrawing applies it to the new paint.
        if (color != -1) {
            strokeColor = color;
            if (paint != null) {
                paint.setColor(color);
            }
        }
        invalidate();
    }
}
