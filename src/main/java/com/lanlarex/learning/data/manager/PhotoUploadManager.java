package com.lanlarex.learning.data.manager;

import com.lanlarex.learning.bean.PhotoContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片上传管理器
 */
public class PhotoUploadManager {
    private PhotoWorkThread mPhotoWorkThread;
    private static final PhotoUploadManager mInstance = new PhotoUploadManager();

    private PhotoUploadManager() {
    }

    public static PhotoUploadManager getInstance() {
        return mInstance;
    }

    public void cancel() {
        // Does nothing when no upload has started or the last one has finished.
        if (mPhotoWorkThread != null && !mPhotoWorkThread.isFinish()) {
            mPhotoWorkThread.cancel();
        }
    }


    /**
     * Wraps one path in a single-item list.
     */
    public void upload(String resourcePath, PhotoWorkThread.Callback callback) {
        PhotoContent content = new PhotoContent();
        content.setResourcePath(resourcePath);

        List<PhotoContent> contents = new ArrayList<>();
        contents.add(content);
        upload(contents, callback);
    }

    public void upload(List<PhotoContent> localPhotos, PhotoWorkThread.Callback callback) {
        // A running thread is reused: the new photos are added to it and its callback is replaced.
        // A new thread is made only when none exists or the last one has finished.
        if (mPhotoWorkThread == null || mPhotoWorkThread.isFinish()) {
            mPhotoWorkThread = PhotoWorkThread.newInstance();
        }
        mPhotoWorkThread.addPhoto(localPhotos)
                .setCallback(callback)
                .start();
    }
}
