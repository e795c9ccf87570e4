/*
 * Unchecked exception that keeps its message in its own field and returns it from getMessage.
 */
package com.lanlarex.learning.data.execption;

public class PayException extends RuntimeException {
    private String msg;
    public PayException(String msg) {
        super();
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
