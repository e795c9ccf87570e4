/*
 * Keeps one shared uploader that drives at most one PhotoWorkThread at a time. Both upload
 * overloads end in the list version, which reuses the current thread only while it is unstarted
 * and otherwise makes a new one. It then queues the photos, sets the callback and starts the
 * thread.
 */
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
        // Cancels only a thread that exists and has not finished, and does nothing otherwise.
        if (mPhotoWorkThread != null && !mPhotoWorkThread.isFinish()) {
            mPhotoWorkThread.cancel();
        }
    }


    public void upload(String resourcePath, PhotoWorkThread.Callback callback) {
        PhotoContent content = new PhotoContent();
        content.setResourcePath(resourcePath);

        List<PhotoContent> contents = new ArrayList<>();
        contents.add(content);
        upload(contents, callback);
    }

    public void upload(List<PhotoContent> localPhotos, PhotoWorkThread.Callback callback) {
        // A thread runs once: a new one is made unless the last one has not started yet.
        if (mPhotoWorkThread == null || mPhotoWorkThread.getState() != Thread.State.NEW) {
            mPhotoWorkThread = PhotoWorkThread.newInstance();
        }
        mPhotoWorkThread.addPhoto(localPhotos)
                .setCallback(callback)
                .start();
    }
}
