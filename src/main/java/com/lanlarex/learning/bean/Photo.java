/*
 * A remote image's URL and pixel width and height, exposed through getters only; PostItem holds
 * one as its photo.
 */
package com.lanlarex.learning.bean;

public class Photo {
    private String url;
    private int width;
    private int height;
    public String getUrl() {
        return url;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
}
