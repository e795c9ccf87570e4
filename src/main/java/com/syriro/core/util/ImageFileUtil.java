package com.syriro.core.util;

import android.content.Context;

/**
 * Holds the path of the image being clipped.
 */
public class ImageFileUtil {

    public static String imagePath;

    /**
     * A new empty file in the image folder, named by the current time.
     */
    public static String createImageFile(Context context) {
        return StoragePaths.createFile(StoragePaths.IMAGE, "IMG_" + System.currentTimeMillis() + ".jpg")
                .getAbsolutePath();
    }
}
