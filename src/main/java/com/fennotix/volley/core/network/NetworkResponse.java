package com.fennotix.volley.core.network;


/**
 * The raw HTTP result: status code and body bytes.
 */
public class NetworkResponse {

    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
