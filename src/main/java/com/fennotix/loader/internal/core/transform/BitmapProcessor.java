package com.fennotix.loader.internal.core.transform;

import android.graphics.Bitmap;

/**
 * interface for bitmap processing.
 */
public interface BitmapProcessor {
    /**
     * Do with given bitmap and return result Bitmap.
     */
    public Bitmap process(Bitmap bitmap);
}
