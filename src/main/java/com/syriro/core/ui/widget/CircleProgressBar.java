/*
 * Image view that shows a ProgressDrawable and keeps it spinning around its centre, one full turn
 * every 800 ms at constant speed, repeating without end. Colours and stroke width come from layout
 * attributes in init, which both constructors run. Hiding the view stops the rotation, and showing
 * it starts the same animation again.
 */
package com.syriro.core.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.syriro.core.AppResources.StyleableRes;

/**
 * 圆形进度条
 */
public class CircleProgressBar extends ImageView {

    private Animation spinAnimation;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        ProgressDrawable progressDrawable = new ProgressDrawable();
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.CircleProgressBar, 0, 0);

            // Missing colour attributes fall back to 0 and a missing stroke width to 5 pixels;
            // with no attributes at all none of the drawable setters are called.
            int arcColor = typedArray.getColor(StyleableRes.CircleProgressBar_color_arc, 0);
            int backgroundColor = typedArray.getColor(StyleableRes.CircleProgressBar_color_background, 0);
            float strokeWidth = typedArray.getDimension(StyleableRes.CircleProgressBar_stroke_width, 5);

            progressDrawable.setStrokeWidth(strokeWidth);
            progressDrawable.setArcColor(arcColor);
            progressDrawable.setBackgroundColor(backgroundColor);

            typedArray.recycle();
        }

        setImageDrawable(progressDrawable);

        // animation
        spinAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(800);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setRepeatMode(Animation.RESTART);
        startAnimation(spinAnimation);
    }

    /**
     * The animation is cleared before hiding so it stops with the view, and restarted after
     * showing, beginning again from 0 degrees.
     */
    @Override
    public void setVisibility(int visibility) {
        if (View.GONE == visibility || View.INVISIBLE == visibility) {
            clearAnimation();
            super.setVisibility(visibility);
        } else {
            super.setVisibility(visibility);
            startAnimation(spinAnimation);
        }
    }
}
