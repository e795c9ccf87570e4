package com.fennotix.volley.a;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url into a file in the background and reports start, progress and end to {@link d}.
 */
public class c extends AsyncTask<Void, Float, b_2> {

    private final String url;
    private final String destPath;
    private final d callback;

    public c(Context context, String url, String destPath, d callback) {
        this.url = url;
        this.destPath = destPath;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.a();
    }

    @Override
    protected b_2 doInBackground(Void... voids) {
        b_2 result = new b_2();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            float total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(destPath);
            byte[] buffer = new byte[8192];
            float current = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                current += count;
                publishProgress(current, total);
            }
            out.close();
            in.close();
            result.d = destPath;
        } catch (IOException e) {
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
        callback.a(progress);
    }

    @Override
    protected void onPostExecute(b_2 result) {
        callback.a(result);
    }
}
