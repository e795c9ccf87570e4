package com.syriro.core.bean.event;

/**
 * Event carrying one payload.
 */
public class BaseEvent<T> {

    private T data;

    public void setData(T data) {
        this.data = data;
    }
}
