/*
 * Copies one URL into a file on a background thread. AsyncTask calls onStart on the main thread
 * first, then runs doInBackground, which publishes progress after each buffer. onFinish gets the
 * result on the main thread.
 */
package com.fennotix.volley.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url into a file in the background and reports start, progress and end to
 * {@link DownloadCallback}.
 */
public class FileDownloadTask extends AsyncTask<Void, Float, DownloadResult> {

    private final String url;
    private final String destPath;
    private final DownloadCallback callback;

    public FileDownloadTask(Context context, String url, String destPath, DownloadCallback callback) {
        this.url = url;
        this.destPath = destPath;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected DownloadResult doInBackground(Void... voids) {
        DownloadResult result = new DownloadResult();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength returns -1 when the server sends no length, so total is then -1.
            float total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(destPath);
            byte[] buffer = new byte[8192];
            float current = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                current += count;
                // This fires once per buffer read, with two values: bytes so far and the total.
                publishProgress(current, total);
            }
            out.close();
            in.close();
            // The path is set only after the whole body has been copied. Any IOException leaves it
            // null.
            result.path = destPath;
        } catch (IOException e) {
            // Catching the exception still returns a result, so onFinish is called on failure too.
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Float... progress) {
        callback.onProgress(progress);
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        callback.onFinish(result);
    }
}
