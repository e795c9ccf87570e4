/*
 * Describes one profile row by an image resource id, a text resource id and a fake flag. All three
 * default to zero or false until the setters run.
 */
package com.lanlarex.learning.bean;

public class ProfileItem {
    private int imageRes;
    private int textRes;
    private boolean isFake;

    public int getImageRes() {
        return imageRes;
    }

    public int getTextRes() {
        return textRes;
    }

    public boolean isFake() {
        return isFake;
    }

    public void setFake(boolean isFake) {
        this.isFake = isFake;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }
}
