/*
 * Builds the app's storage directory layout once, when the class is first used, and hands out
 * directory paths by integer type. rootDir is the external cache directory when external storage
 * is mounted, otherwise the internal cache directory. Most folders sit under rootDir/adv. getDir
 * creates a folder on demand, and createFile and getUpdateApkPath build fresh empty files inside
 * those folders.
 */
package com.syriro.core.util;

import android.os.Environment;
import android.text.TextUtils;

import com.syriro.core.AppResources;
import com.syriro.core.BaseApplication;
import com.syriro.core.dialog.ResourceUtils;

import java.io.File;
import java.io.IOException;

public class StoragePaths {

    public static final int IMAGE = 3;  // 图片
    public static final int CACHE = 2; // 缓存
    public static final int LOG = 4; // 日志

    public static final int APK = 5;
    public static final int CAMERA = 16;
    private static final int TEMP = 7;

    private static final int ADV = 1;   // 工作目录
    private static final int DB = 9;    // 数据库
    private static final int DOWNLOAD = 6;

    public static String rootDir;
    private static String tempDir;
    private static String downloadDir;
    private static String apkDir;
    private static String logDir;
    private static String cacheDir;
    private static String cameraDir;
    private static String imageDir;
    private static String noMediaFile;
    private static String advDir;
    private static String dbDir;
    private static String apkFileName;

    static {
        // BaseApplication.gContext must be set before this class is first touched.
        boolean sdAvail = "mounted".equals(Environment.getExternalStorageState());

        if (sdAvail) {
            rootDir = BaseApplication.gContext.getExternalCacheDir().getPath();
        } else {
            rootDir = BaseApplication.gContext.getCacheDir().getAbsolutePath();
        }

        advDir = rootDir + "/adv";
        dbDir = advDir + "/db";
        noMediaFile = advDir + "/.nomedia";
        imageDir = advDir + "/image";
        cameraDir = rootDir + "/DCIM/Camera";
        cacheDir = advDir + "/cache";
        logDir = advDir + "/log";

        apkDir = advDir + "/apk";
        downloadDir = advDir + "/download";
        tempDir = advDir + "/temp";

        apkFileName = "adv_update.apk";

    }

    public static File createFile(int dirType, String fileName) {
        String fn = fileName;
        if (TextUtils.isEmpty(fn)) {
            fn = "temp";
        }
        // Replaces path and query characters so the name stays one path segment: a/b:c? becomes
        // a_b_c_. An empty name becomes temp.
        fn = fn.replace('/', '_').replace(':', '_').replace("?", "_");
        String filePath = StoragePaths.getDir(dirType) + File.separator + fn;
        File file = new File(filePath);
        try {
            // An existing file is deleted and an empty one created in its place. A directory with
            // that name is left as it is, and the returned File still points to it.
            if (file.exists()) {
                if (file.isFile()) {
                    file.delete();
                }
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Maps a type to its folder, creating it with its parents if needed, and always returns the
     * path with a trailing slash, so CACHE gives rootDir/adv/cache/. If the path exists but is not
     * a directory, / is returned.
     */
    public static String getDir(int dirType) {
        String path = "";
        switch (dirType) {
            case CAMERA:
                path = cameraDir;
                break;
            case IMAGE:
                path = imageDir;
                break;
            case CACHE:
                path = cacheDir;
                break;
            case LOG:
                path = logDir;
                break;
            case ADV:
                path = advDir;
                break;
            case APK:
                path = apkDir;
                break;
            case TEMP:
                path = tempDir;
                break;
            case DOWNLOAD:
                path = downloadDir;
                break;
            case DB:
                path = dbDir;
                break;
            // Type 8 has no named constant; it resolves to a folder named after the app under the
            // public DCIM directory.
            case 8:
                // 照片 ， 存在DCIM下的app的自己的目录下
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                path = file.getAbsolutePath() + File.separator + ResourceUtils.getString(AppResources.StringRes.app_name);
                break;
            default:
                break;
        }

        File dir = new File(path);
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        if (dir.exists()) {
            if (dir.isDirectory()) {
                path = dir.getPath();
            } else {
                path = "/";
            }
        }

        return path + "/";
    }

    public static boolean isMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    /**
     * Creates rootDir/adv/.nomedia and its parent folders if absent, so media scanners skip that
     * folder. Errors are logged.
     */
    public static void ensureNoMediaFile() {
        File file = new File(noMediaFile);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        } catch (IOException e) {
            ErrorLogUtils.logError(e);
        }
    }

    /**
     * Each call deletes and recreates an empty adv_update.apk in the apk folder and returns its
     * absolute path.
     */
    public static String getUpdateApkPath() {
        return StoragePaths.createFile(StoragePaths.APK, apkFileName)
                .getAbsolutePath();
    }
}
