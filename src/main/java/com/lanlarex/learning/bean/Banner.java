/*
 * A read-only holder for a banner's title, image and url.
 */
package com.lanlarex.learning.bean;

public class Banner {
    private String title;
    private String image;
    private String url;
    public String getTitle() {
        return title;
    }
    public String getImage() {
        return image;
    }
    public String getUrl() {
        return url;
    }
}
