/*
 * Shrinks a batch of photos, gets upload credentials for them from the server, then uploads them
 * one at a time with the Qiniu UploadManager, reporting through Callback. run first samples each
 * photo down, saves it and records its new file name. It then posts all file names in one request
 * and matches each returned key, token and url back to the local PhotoContent by file name,
 * queuing them in mQueue. The upload loop takes one photo per pass, starts its upload and blocks
 * on mLock until the completion handler signals, so uploads run one after another. addPhoto and
 * setCallback must be called before start; cancel stops the loop and silences callbacks.
 */
package com.lanlarex.learning.data.manager;

import android.graphics.Bitmap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.lanlarex.learning.R;
import com.lanlarex.learning.bean.PhotoContent;
import com.lanlarex.learning.bean.parser.QiNiuParser;
import com.syriro.core.util.BitmapUtil;
import com.syriro.core.util.ErrorLogUtils;
import com.syriro.core.util.PreferenceUtil;
import com.syriro.core.util.ValidateUtil;
import com.fennotix.volley.core.exception.NetworkError;
import com.fennotix.volley.core.network.BasicNetwork;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.request.RequestBuilder;
import com.fennotix.volley.core.response.Response;
import com.fennotix.volley.core.stack.HurlStack;
import com.fennotix.volley.utils.JsonUtil;
import com.fennotix.volley.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * 图片处理&上传工作线程
 */
public class PhotoWorkThread extends Thread {

    /**
     * Every call into this interface is guarded by a null check on mCallBack, so clearing that
     * field in cancel stops further calls.
     */
    public interface Callback {

        /**
         * Overall progress from 0 to 100 across the whole batch, not the current file alone.
         */
        void onProgress(double percent);

        /**
         * Called for each photo whose upload reports OK; by then the PhotoContent carries its key,
         * token and url.
         */
        void onSingleSuccess(PhotoContent photoContent);

        /**
         * Called when the queue is found empty, either after the last upload or at once if nothing
         * was queued.
         */
        void onComplete();

        /**
         * Called for a failed image step, a credential response with a non-zero code, or an upload
         * that is not OK; isFinish is set just before, so the loop stops.
         */
        void onFailed(Throwable throwable);
    }

    private BasicNetwork mNetwork;
    private UploadManager mUploadManager;

    /**
     * Monitor that the completion handler notifies and that run waits on between uploads.
     */
    private final Object mLock = new Object();

    /**
     * Photos that have upload credentials, in the order the server returned them; one is taken per
     * loop pass.
     */
    private BlockingQueue<PhotoContent> mQueue = new LinkedBlockingQueue<>();

    private List<PhotoContent> mResourceContents;
    private Callback mCallBack;
    /**
     * Maps each saved file name to its PhotoContent, so the server's per-file credentials reach
     * the right local object.
     */
    private Map<String, PhotoContent> mContentMap;

    /**
     * Read by the worker loop and written by cancel and the upload handler on other threads, hence
     * volatile.
     */
    private volatile boolean isFinish = false;
    /**
     * 1-based position of the photo being uploaded; the progress handler uses it to offset the
     * per-file percent.
     */
    private int currentCount = 0;
    /**
     * Returned by the upload's cancellation signal.
     */
    private volatile boolean mCancel = false;
    // set under mLock when an upload ends, so an end that comes before the wait is not lost
    private boolean mUploadEnded = false;


    private PhotoWorkThread() {
        mUploadManager = new UploadManager();
        HurlStack hurlStack = new HurlStack();
        mNetwork = new BasicNetwork(hurlStack);
        mContentMap = new HashMap<>();
    }

    /**
     * Sends all file names as one JSON array under filename; run's first loop must have set each
     * file name before this is called.
     */
    private void appendParams(RequestBuilder requestBuilder) {
        int size = mResourceContents.size();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            list.add(mResourceContents.get(i).getFile());
        }
        String value = JsonUtil.toJson(list);
        requestBuilder.addParam("filename", value);
    }

    public static PhotoWorkThread newInstance() {
        return new PhotoWorkThread();
    }

    /**
     * Throws IllegalArgumentException unless ValidateUtil.isNotEmpty accepts the list; the list is
     * kept by reference and run changes its PhotoContent objects in place.
     */
    public PhotoWorkThread addPhoto(List<PhotoContent> photoContents) {
        if (!ValidateUtil.isNotEmpty(photoContents)) {
            throw new IllegalArgumentException("params can't be empty!");
        }
        mResourceContents = photoContents;
        return this;
    }

    /**
     * Ends the loop after the current wait, makes the running upload's cancellation signal return
     * true, and clears the callback so no more results are reported.
     */
    public void cancel() {
        isFinish = true;
        mCancel = true;
        mCallBack = null;
    }

    public boolean isFinish() {
        return isFinish;
    }

    @Override
    public void run() {
        try {
            for (PhotoContent photoContent : mResourceContents) {
                // Loads a sampled copy with 800 by 800 as the target size; the width and height
                // recorded are those of the sampled bitmap, not the original.
                Bitmap bitmap = BitmapUtil.loadSampledBitmap(photoContent.getResourcePath(), 800, 800);
                photoContent.setWidth(bitmap.getWidth());
                photoContent.setHeight(bitmap.getHeight());
                String path = BitmapUtil.saveToFile(bitmap);
                photoContent.setResourcePath(path);
                // Keeps the part after the last slash, so a/b/c.jpg gives c.jpg; this name is both
                // the key into mContentMap and the value sent to the server.
                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                photoContent.setFile(fileName);
                mContentMap.put(fileName, photoContent);
                // Freed right after saving, since only the saved file is uploaded.
                bitmap.recycle();
            }
            RequestBuilder requestBuilder = RequestBuilder.create().method(Request.Method.POST)
                    .parser(new QiNiuParser())
                    .url("http://learning-app.example/api/v1/qiniu/uptoken")
                    .addParam("token", PreferenceUtil.getString("token"));
            appendParams(requestBuilder);
            Request request = requestBuilder.build();
            Response response = request.parseNetworkResponse(mNetwork.performRequest(request));
            // Code 0 means credentials came back; each returned file name has to match a saved
            // name for the lookup in mContentMap to find its photo.
            if (response.code == 0) {
                List<PhotoContent> contents = (List<PhotoContent>) response.getResult();
                mQueue.clear();
                for (PhotoContent photoContent : contents) {
                    PhotoContent localContent = mContentMap.get(photoContent.getFile());
                    localContent.setKey(photoContent.getKey());
                    localContent.setToken(photoContent.getToken());
                    localContent.setUrl(photoContent.getUrl());
                    mQueue.offer(localContent);
                }
            } else {
                // A non-zero code becomes a NetworkError carrying the server's code and message;
                // mQueue stays empty, so the loop below finds nothing to upload.
                NetworkError error = new NetworkError();
                error.setErrorMessage(response.getMessage());
                error.setErrorCode(response.code);
                if (mCallBack != null) {
                    isFinish = true;
                    mCallBack.onFailed(error);
                }
                ErrorLogUtils.logError(error);
            }
        } catch (Exception e) {
            // Any failure while decoding, saving or requesting lands here; as above, isFinish is
            // set only when a callback is present.
            e.printStackTrace();
            if (mCallBack != null) {
                isFinish = true;
                mCallBack.onFailed(e);
            }
        }

        // Fixed batch size for the progress formula, taken before the loop starts draining the
        // queue.
        final int photoCount = mQueue.size();
        while (!isFinish) {
            currentCount++;
            final PhotoContent content = mQueue.poll();
            if (content == null) {
                isFinish = true;
                if (mCallBack != null) {
                    mCallBack.onComplete();
                }
                // no upload is pending, so nothing would wake the wait below
                break;
            } else {
                // Uploads the saved file under the server-given key with its token; the handlers
                // below run as the upload progresses and when it ends.
                mUploadManager.put(content.getResourcePath(), content.getKey(), content.getToken(),
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    if (mCallBack != null) {
                                        mCallBack.onSingleSuccess(content);
                                    }
                                } else {
                                    if (mCallBack != null) {
                                        isFinish = true;
                                        NetworkError error = new NetworkError();
                                        error.setErrorCode(404);
                                        error.setErrorMessage(ResourceUtil.getString(R.string.status_errorcode404));
                                        mCallBack.onFailed(error);
                                    }
                                }
                                // Reached on success and on failure alike, so the waiting worker
                                // is released in both cases.
                                synchronized (mLock) {
                                    mUploadEnded = true;
                                    mLock.notify();
                                }
                            }
                        },
                        new UploadOptions(null, null, false, new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                double fraction = 100f / photoCount;
                                // Finished files count in full and the current one by its
                                // fraction: with 4 photos and the second at half done, 25 * 1 +
                                // 100 * 0.5 / 4 = 37.5.
                                double realPercent = fraction * (currentCount - 1) + ((100 * percent) / photoCount);
                                if (mCallBack != null) {
                                    mCallBack.onProgress(realPercent);
                                }
                            }
                        }, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                return mCancel;
                            }
                        }));
            }
            synchronized (mLock) {
                try {
                    // The loop guards against spurious wakeups; resetting the flag makes the next
                    // pass wait for its own upload to end.
                    while (!mUploadEnded) {
                        mLock.wait();
                    }
                    mUploadEnded = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must be set before start; cancel sets it back to null.
     */
    public PhotoWorkThread setCallback(Callback callback) {
        mCallBack = callback;
        return this;
    }
}
