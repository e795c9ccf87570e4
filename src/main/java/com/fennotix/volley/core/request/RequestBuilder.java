package com.fennotix.volley.core.request;

import com.fennotix.volley.VolleyConfig;
import com.fennotix.volley.core.parser.Parser;

import java.util.Map;
import java.util.TreeMap;

/**
 * Collects method, url and params for a {@link Request}. Every setter changes this builder and
 * returns it, so a builder kept in a variable can take more params later.
 */
public class RequestBuilder<T> {

    private int method = Request.Method.DEPRECATED_GET_OR_POST;
    private String url;
    private final Map<String, String> params = new TreeMap<>();
    private Class<T> type;
    private Parser<T> parser;

    public static <T> RequestBuilder<T> of(Class<T> type) {
        RequestBuilder<T> builder = new RequestBuilder<>();
        builder.type = type;
        return builder;
    }

    public static <T> RequestBuilder<T> create(Class<T> type) {
        return of(type);
    }

    /**
     * For a request whose data is read by a {@link Parser}; set it with {@link #parser(Parser)}.
     */
    public static RequestBuilder<Object> create() {
        return new RequestBuilder<>();
    }

    public RequestBuilder<T> method(int method) {
        this.method = method;
        return this;
    }

    public RequestBuilder<T> url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Sends the value as text. A null value is left out.
     */
    public RequestBuilder<T> param(String key, Object value) {
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    public RequestBuilder<T> addParam(String key, Object value) {
        return param(key, value);
    }

    @SuppressWarnings("unchecked")
    public <R> RequestBuilder<R> parser(Parser<R> parser) {
        RequestBuilder<R> builder = (RequestBuilder<R>) this;
        builder.type = null;
        builder.parser = parser;
        return builder;
    }

    /**
     * Adds the common params of {@link VolleyConfig#parameterGenerator} under the ones set here.
     */
    public Request<T> build() {
        Map<String, String> allParams = new TreeMap<>();
        if (VolleyConfig.parameterGenerator != null) {
            allParams.putAll(VolleyConfig.parameterGenerator.generate());
        }
        allParams.putAll(params);
        return new Request<>(method, url, allParams, type, parser);
    }
}
