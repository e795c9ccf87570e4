/*
 * Sends one request over HttpURLConnection and returns its status and full body. The method is
 * resolved first, then params are encoded, then they go into either the URL or the body. The
 * connection is always disconnected, including when reading fails.
 */
package com.fennotix.volley.core.stack;

import com.fennotix.volley.core.network.NetworkResponse;
import com.fennotix.volley.core.request.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Runs a request over HttpURLConnection. POST and PUT send the params as a UTF-8 form body, GET and
 * DELETE as the query string.
 */
public class HurlStack {

    private static final int TIMEOUT_MS = 15000;
    /**
     * The index is the Request.Method number, so the method must be 0 to 3 once GET_OR_POST is
     * resolved.
     */
    private static final String[] METHOD_NAMES = {"GET", "POST", "PUT", "DELETE"};

    public NetworkResponse performRequest(Request<?> request) throws IOException {
        Map<String, String> params = request.getParams();
        int method = request.getMethod();
        if (method == Request.Method.DEPRECATED_GET_OR_POST) {
            // Example: GET_OR_POST with no params becomes GET, and with any params becomes POST.
            method = params.isEmpty() ? Request.Method.GET : Request.Method.POST;
        }
        boolean hasBody = method == Request.Method.POST || method == Request.Method.PUT;
        String encodedParams = encodeParams(params);
        String url = request.getUrl();
        if (!hasBody && !encodedParams.isEmpty()) {
            // If the URL already has a query, the params are joined with '&' instead of adding a
            // second '?'.
            url += (url.contains("?") ? "&" : "?") + encodedParams;
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setRequestMethod(METHOD_NAMES[method]);
            if (hasBody) {
                byte[] body = encodedParams.getBytes("UTF-8");
                connection.setDoOutput(true);
                // The body is the same form text that GET and DELETE would put in the query
                // string.
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int statusCode = connection.getResponseCode();
            // For 4xx and 5xx responses the body comes from the error stream, which may be null.
            // readBytes handles that case.
            InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new NetworkResponse(statusCode, readBytes(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String encodeParams(Map<String, String> params) throws IOException {
        StringBuilder encoded = new StringBuilder();
        // Params come from a TreeMap, so keys appear sorted. Example: {a=1, b="x y"} gives
        // "a=1&b=x+y", because URLEncoder turns a space into '+'.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return encoded.toString();
    }

    /**
     * A missing stream (an error without body) gives an empty array.
     */
    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            // The stream is closed only after a full read. A read error leaves closing to the
            // connection's disconnect.
            in.close();
        }
        return bytes.toByteArray();
    }
}
