package com.fennotix.volley.download;

/**
 * The outcome of a file download.
 */
public class DownloadResult {

    /**
     * The downloaded file, or null when the download failed.
     */
    public String path;
}
