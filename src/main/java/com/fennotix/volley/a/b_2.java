package com.fennotix.volley.a;

/**
 * The outcome of a file download.
 */
public class b_2 {

    /**
     * The downloaded file, or null when the download failed.
     */
    public String d;
}
