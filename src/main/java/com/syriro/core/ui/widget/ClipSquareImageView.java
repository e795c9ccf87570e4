package com.syriro.core.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.syriro.core.util.DensityUtil;

/**
 * 图片裁剪: the image can be dragged and pinch-zoomed under a crop frame of the set aspect ratio,
 * and always covers the frame. clip() returns the part inside the frame.
 */
public class ClipSquareImageView extends ImageView {

    private final Matrix mMatrix = new Matrix();
    private final Rect mFrame = new Rect();
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;
    private int mWidthRatio = 1;
    private int mHeightRatio = 1;
    private float mLastX;
    private float mLastY;

    public ClipSquareImageView(Context context) {
        this(context, null);
    }

    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(DensityUtil.dp2px(1));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setAspectRatio(int widthRatio, int heightRatio) {
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
        resetImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the ImageView constructor, before the fields exist.
        if (mScaleDetector != null) {
            resetImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    /**
     * Centres the largest frame of the ratio that fits with a 16dp margin, then scales the image
     * to just cover it.
     */
    private void resetImage() {
        int margin = (int) DensityUtil.dp2px(16);
        int maxW = getWidth() - 2 * margin;
        int maxH = getHeight() - 2 * margin;
        if (maxW <= 0 || maxH <= 0) {
            return;
        }
        int frameW = maxW;
        int frameH = maxW * mHeightRatio / mWidthRatio;
        if (frameH > maxH) {
            frameH = maxH;
            frameW = maxH * mWidthRatio / mHeightRatio;
        }
        mFrame.set((getWidth() - frameW) / 2, (getHeight() - frameH) / 2,
                (getWidth() + frameW) / 2, (getHeight() + frameH) / 2);
        Drawable d = getDrawable();
        mMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float scale = Math.max((float) frameW / d.getIntrinsicWidth(), (float) frameH / d.getIntrinsicHeight());
            mMatrix.postScale(scale, scale);
            mMatrix.postTranslate(mFrame.centerX() - d.getIntrinsicWidth() * scale / 2,
                    mFrame.centerY() - d.getIntrinsicHeight() * scale / 2);
        }
        setImageMatrix(mMatrix);
    }

    /**
     * Keeps the image at least as large as the frame and pushes it back so no gap shows inside
     * the frame.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float minScale = Math.max(mFrame.width() / rect.width(), mFrame.height() / rect.height());
        if (minScale > 1) {
            mMatrix.postScale(minScale, minScale, mFrame.centerX(), mFrame.centerY());
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        float dx = rect.left > mFrame.left ? mFrame.left - rect.left
                : rect.right < mFrame.right ? mFrame.right - rect.right : 0;
        float dy = rect.top > mFrame.top ? mFrame.top - rect.top
                : rect.bottom < mFrame.bottom ? mFrame.bottom - rect.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only one finger drags; two fingers zoom.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    applyMatrix();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen continues the drag from its own position.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Darken everything outside the frame.
        canvas.save();
        canvas.clipRect(mFrame, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
        canvas.restore();
        canvas.drawRect(mFrame, mFramePaint);
    }

    /**
     * 裁剪: the image inside the frame, at the size the frame has on screen. Null while no image
     * is shown, which saving then reports as an error.
     */
    public Bitmap clip() {
        if (getDrawable() == null || mFrame.isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(mFrame.width(), mFrame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-mFrame.left, -mFrame.top);
        canvas.concat(mMatrix);
        getDrawable().draw(canvas);
        return bitmap;
    }
}
