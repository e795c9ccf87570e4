package com.lanlarex.learning.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Photo at full width that keeps the photo's aspect ratio: height = width x h / w. Until a valid
 * size is given it measures like a plain ImageView.
 */
public class FeedPhotoView extends ImageView {

    private int mImageWidth;
    private int mImageHeight;

    public FeedPhotoView(Context context) {
        super(context);
    }

    public FeedPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The photo's pixel size.
     */
    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mImageWidth > 0 && mImageHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, (int) ((long) width * mImageHeight / mImageWidth));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
