// Stand-in for the PhotoView library (com.github.chrisbanes.photoview) that cannot be had here, written from this app's callers.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** Shows the photo fitted to the view (no zoom) and reports single taps. */
public class PhotoView extends ImageView {

    private OnPhotoTapListener mListener;

    private final GestureDetector mDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (mListener == null) return false;
                    // The photo's rectangle on screen, or the whole view while there is none.
                    RectF r = new RectF(0, 0, getWidth(), getHeight());
                    Drawable d = getDrawable();
                    if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                        r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        getImageMatrix().mapRect(r);
                        r.offset(getPaddingLeft(), getPaddingTop());
                    }
                    mListener.onPhotoTap(PhotoView.this, (e.getX() - r.left) / r.width(),
                            (e.getY() - r.top) / r.height());
                    return true;
                }
            });

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
