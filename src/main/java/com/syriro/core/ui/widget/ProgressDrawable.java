/*
 * Draws a progress ring: draw fits the largest circle in the bounds, strokes a full ring with
 * backgroundPaint, then draws a 90-degree arc over it with arcPaint. Each setter changes one or
 * both paints and calls invalidateSelf so the host redraws. The drawable has no motion of its own;
 * any spinning must come from the code that draws it.
 */
package com.syriro.core.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A ring in the background colour with a quarter arc on top; CircleProgressBar spins it.
 */
public class ProgressDrawable extends Drawable {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public ProgressDrawable() {
        backgroundPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        // The default of 5 is in pixels, because Paint works in px, so the ring is physically
        // thinner on denser screens until a caller sets a width scaled from dp.
        setStrokeWidth(5);
    }

    public void setStrokeWidth(float width) {
        backgroundPaint.setStrokeWidth(width);
        arcPaint.setStrokeWidth(width);
        invalidateSelf();
    }

    public void setArcColor(int color) {
        arcPaint.setColor(color);
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is centred on the oval, so inset by half of it to stay inside the bounds.
        float inset = arcPaint.getStrokeWidth() / 2;
        // The shorter side keeps the ring round. Bounds of 100x60 with a stroke of 10 give an oval
        // from (25,5) to (75,55): a centred circle 50 px across.
        float size = Math.min(getBounds().width(), getBounds().height());
        oval.set(getBounds().exactCenterX() - size / 2 + inset, getBounds().exactCenterY() - size / 2 + inset,
                getBounds().exactCenterX() + size / 2 - inset, getBounds().exactCenterY() + size / 2 - inset);
        canvas.drawOval(oval, backgroundPaint);
        // An angle of -90 is twelve o'clock, and the positive sweep runs clockwise to three
        // o'clock.
        canvas.drawArc(oval, -90, 90, false, arcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        arcPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the ring leaves the corners and the centre of the bounds undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
