/*
 * Pairs an Integer id with a selection flag. resId is boxed, so it stays null until set, and
 * unboxing it before then throws.
 */
package com.lanlarex.learning.bean;

public class GalleryPhoto {
    Integer resId;
    boolean isSelected;

    public Integer getResId() {
        return resId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }
    
}
