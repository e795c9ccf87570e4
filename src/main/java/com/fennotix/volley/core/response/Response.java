package com.fennotix.volley.core.response;

/**
 * The parsed envelope {"code":int,"msg":string,"data":T}. Code 0 means success.
 */
public class Response<T> {

    public int code;
    public String message;
    public T data;

    public T getResult() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
