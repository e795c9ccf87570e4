/*
 * Sends a request through the stack and keeps only 2xx answers. A failed connection and any other
 * status both end in the same 404 NetworkError.
 */
package com.fennotix.volley.core.network;

import com.fennotix.volley.ResourceIds;
import com.fennotix.volley.core.exception.NetworkError;
import com.fennotix.volley.core.request.Request;
import com.fennotix.volley.core.stack.HurlStack;
import com.fennotix.volley.utils.ResourceUtil;

import java.io.IOException;

/**
 * Runs a request synchronously on the calling thread.
 */
public class BasicNetwork {

    private final HurlStack mHttpStack;

    public BasicNetwork(HurlStack httpStack) {
        mHttpStack = httpStack;
    }

    /**
     * A failed connection or a status outside 2xx gives a 404 NetworkError.
     */
    public NetworkResponse performRequest(Request<?> request) throws NetworkError {
        try {
            NetworkResponse response = mHttpStack.performRequest(request);
            // Example: a 500 or 302 response falls through to the 404 throw.
            if (response.statusCode >= 200 && response.statusCode < 300) {
                return response;
            }
        } catch (IOException e) {
            // The IOException is only logged. Control then reaches the shared throw below.
            e.printStackTrace();
        }
        // Other runtime exceptions from the stack are not caught and pass to the caller.
        throw new NetworkError(404, ResourceUtil.getString(ResourceIds.Strings.status_errorcode404));
    }
}
