/*
 * Opens an input stream for a uri according to its scheme: http and https through
 * HttpURLConnection with timeouts and redirects followed by hand, file uris from their path, and
 * content uris through the ContentResolver. Any other scheme, drawable included, throws
 * IOException, and the caller must close the returned stream.
 */
package com.fennotix.loader.internal.core.download;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Default downloader: http(s) through HttpURLConnection, files, content and drawable resources.
 */
public class BaseImageDownloader implements ImageDownloader {
    private static final int CONNECT_TIMEOUT = 5 * 1000;
    private static final int READ_TIMEOUT = 20 * 1000;
    private static final int MAX_REDIRECTS = 5;

    private final Context context;

    public BaseImageDownloader(Context context) {
        // The application context is kept when there is one, so the downloader does not hold on to
        // the Context it was given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public InputStream getStream(String uri, Object extra) throws IOException {
        Scheme scheme = Scheme.ofUri(uri);
        switch (scheme) {
            case HTTP:
            case HTTPS:
                return getStreamFromNetwork(uri);
            case FILE:
                return new BufferedInputStream(new FileInputStream(scheme.crop(uri)));
            case CONTENT:
                InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
                if (in == null) {
                    throw new IOException("no content for " + uri);
                }
                return in;
            default:
                throw new IOException("unsupported uri: " + uri);
        }
    }

    private InputStream getStreamFromNetwork(String uri) throws IOException {
        HttpURLConnection conn = open(new URL(uri));
        // HttpURLConnection does not follow a redirect that changes http <-> https.
        for (int i = 0; i < MAX_REDIRECTS && conn.getResponseCode() / 100 == 3; i++) {
            // Location is resolved against the current URL, so relative redirects work; after five
            // hops a response that is still 3xx fails the check below.
            URL next = new URL(conn.getURL(), conn.getHeaderField("Location"));
            conn.disconnect();
            conn = open(next);
        }
        int code = conn.getResponseCode();
        // Only 200 is accepted; 204 or 206 also throw.
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            throw new IOException("HTTP " + code + " for " + uri);
        }
        // The connection stays open and is ended through the returned stream.
        return new BufferedInputStream(conn.getInputStream());
    }

    private static HttpURLConnection open(URL url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        return conn;
    }
}
