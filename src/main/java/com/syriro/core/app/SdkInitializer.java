/*
 * Runs SDK setup once: error logging into the log folder, the image loader with the cache folder,
 * SDK metadata in a shared SdkEntity, and the .nomedia marker.
 */
package com.syriro.core.app;

import android.content.Context;
import android.os.Build;

import com.syriro.core.bean.SdkEntity;
import com.syriro.core.util.DebugFlag;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.StoragePaths;
import com.fennotix.loader.TinyImageLoader;
import com.fennotix.loader.internal.utils.LoaderLog;

public class SdkInitializer {

    private static SdkInitializer instance;
    private boolean initialized;

    private static SdkEntity sdkEntity = new SdkEntity();

    /**
     * The instance is created on the first call. The static sdkEntity is shared by all callers
     * whichever instance they hold.
     */
    public static SdkInitializer getInstance() {
        if (null == instance) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    public static SdkEntity getSdkEntity() {
        return sdkEntity;
    }

    public void init(Context context, boolean debug) {
        // The flag is set before any step runs, so later calls return at once even if a step of
        // the first call threw.
        if (initialized) {
            return;
        }

        initialized = true;

        // Init Error Log Utils
        ErrorLogUtils.init(debug, StoragePaths.getDir(StoragePaths.LOG));

        TinyImageLoader.init(context.getApplicationContext(), StoragePaths.getDir(StoragePaths.CACHE));
        // Loader logging follows DebugFlag, which returns false, not the debug argument.
        LoaderLog.writeLogs(DebugFlag.isDebug());

        // Sdk version
        populateEntity();

        StoragePaths.ensureNoMediaFile();
    }

    /**
     * Overwrites the shared entity with the fixed version 1.0 and code 1, the device model and the
     * OS release.
     */
    public void populateEntity() {
        sdkEntity.setVersionName("1.0");
        sdkEntity.setVersionCode(1);
        sdkEntity.setBuild(android.os.Build.MODEL);
        sdkEntity.setPlatform("android");
        sdkEntity.setSystemVersion(Build.VERSION.RELEASE);
    }


}
