package com.fennotix.volley.download;

/**
 * Callbacks of the file download {@link FileDownloadTask}, all on the main thread.
 */
public interface DownloadCallback {

    /**
     * The download starts.
     */
    void onStart();

    /**
     * The download ended. On success the result holds the file path, on failure the path is null.
     */
    void onFinish(DownloadResult result);

    /**
     * progress[0] = bytes read so far, progress[1] = total bytes.
     */
    void onProgress(Float... progress);
}
