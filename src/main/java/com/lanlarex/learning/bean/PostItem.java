package com.lanlarex.learning.bean;

/**
 * One content item of a post: type is "text" or "image".
 */
public class PostItem {
    private String type;
    private String body;
    private Photo photo;
    public String getType() {
        return type;
    }
    public String getBody() {
        return body;
    }
    public Photo getPhoto() {
        return photo;
    }
}
