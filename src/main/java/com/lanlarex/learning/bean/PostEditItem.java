/*
 * Represents one block of a post being edited, either text or a picture, tagged by an int type.
 */
package com.lanlarex.learning.bean;

public class PostEditItem {
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_PIC = 1;
    private int type;
    private PhotoContent photoContent;
    private String textContent;
    public PhotoContent getPhotoContent() {
        return photoContent;
    }
    public String getTextContent() {
        return textContent;
    }
    public int getType() {
        return type;
    }
    public void setPhotoContent(PhotoContent photoContent) {
        // Setting a photo also sets the type to TYPE_PIC. setTextContent leaves the type
        // unchanged, and the default value 0 already equals TYPE_TEXT.
        this.type = TYPE_PIC;
        this.photoContent = photoContent;
    }
    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }
    public void setType(int type) {
        this.type = type;
    }
    

}
