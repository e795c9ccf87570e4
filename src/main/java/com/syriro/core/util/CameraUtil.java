package com.syriro.core.util;

import android.content.Context;
import android.net.Uri;

/**
 * Holds the uri of the photo being taken or clipped.
 */
public class CameraUtil {

    public static Uri tempUri;

    /**
     * A new empty file in the camera folder, named by the current time.
     */
    public static Uri createTempUri(Context context) {
        return Uri.fromFile(StoragePaths.createFile(StoragePaths.CAMERA,
                "IMG_" + System.currentTimeMillis() + ".jpg"));
    }
}
