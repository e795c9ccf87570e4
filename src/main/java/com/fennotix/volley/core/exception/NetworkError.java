package com.fennotix.volley.core.exception;

/**
 * A failed request: the server's code and message, or 404 with a local text when the request did
 * not get a usable answer.
 */
public class NetworkError extends Exception {

    private int errorCode;
    private String errorMessage;

    public NetworkError() {
    }

    public NetworkError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }
}
