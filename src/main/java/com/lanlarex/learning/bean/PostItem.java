package com.lanlarex.learning.bean;

/**
 * One content item of a post: type is "text" or "image".
 */
public class PostItem {
    private String type;
    private String body;
    private Photo photo;
    private int sort;
    public String getType() {
        return type;
    }
    public String getBody() {
        return body;
    }
    public Photo getPhoto() {
        return photo;
    }
    public int getSort() {
        return sort;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public void setPhoto(Photo photo) {
        this.photo = photo;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
}
