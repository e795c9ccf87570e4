package com.lanlarex.learning.data.manager;

import android.database.Cursor;
import android.provider.MediaStore;

import com.syriro.core.BaseApplication;
import com.syriro.core.util.ErrorLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地相册: the paths of the device's images, newest first, for the gallery.
 */
public class LocalPhotoManager {
    private static final LocalPhotoManager mInstance = new LocalPhotoManager();

    private volatile List<String> mPhotoList = Collections.emptyList();

    private LocalPhotoManager() {
    }

    public static LocalPhotoManager getInstance() {
        return mInstance;
    }

    /**
     * Scans the MediaStore on a background thread. Call again to pick up new photos.
     */
    public void initialize() {
        new Thread(this::scan, "LocalPhotoManager").start();
    }

    /**
     * The image paths found by the last scan.
     */
    public List<String> getPhotoList() {
        return mPhotoList;
    }

    private void scan() {
        List<String> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // Without the storage permission the query throws; the list then stays empty.
        try (Cursor cursor = BaseApplication.gContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    list.add(path);
                }
            }
        } catch (Exception e) {
            ErrorLogUtils.log(e);
        }
        mPhotoList = Collections.unmodifiableList(list);
    }
}
