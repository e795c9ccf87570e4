// Stand-in for the PhotoView library (com.github.chrisbanes.photoview) that cannot be had here, written from this app's callers.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are fractions of the shown photo's width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
