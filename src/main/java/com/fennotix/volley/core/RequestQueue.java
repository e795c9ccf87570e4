package com.fennotix.volley.core;

/**
 * Only the type of {@link com.fennotix.volley.VolleyConfig#requestQueue}. Requests run
 * synchronously through {@link com.fennotix.volley.core.network.BasicNetwork}, so nothing builds a
 * queue.
 */
public class RequestQueue {
}
