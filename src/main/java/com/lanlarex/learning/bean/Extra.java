/*
 * Pixel width and height of one image, attached to a PostUpload item through its setExtra.
 */
package com.lanlarex.learning.bean;

public class Extra {
    private int width;
    private int height;
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }
}
