/*
 * Describes a post cover as a list of image strings and a style string. The empty constructor
 * leaves both null until they are set.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class PostCover {
    private List<String> image;
    private String style;
    public PostCover() {
        super();
    }
    public List<String> getImage() {
        return image;
    }
    public String getStyle() {
        return style;
    }
    public void setImage(List<String> image) {
        this.image = image;
    }
    public void setStyle(String style) {
        this.style = style;
    }
    
}
