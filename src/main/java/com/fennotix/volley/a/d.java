package com.fennotix.volley.a;

/**
 * Callbacks of the file download {@link c}, all on the main thread.
 */
public interface d {

    /**
     * The download starts.
     */
    void a();

    /**
     * The download ended. On success the result holds the file path, on failure the path is null.
     */
    void a(b_2 result);

    /**
     * progress[0] = bytes read so far, progress[1] = total bytes.
     */
    void a(Float... progress);
}
