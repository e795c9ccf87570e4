/*
 * Each field has a setter but no getter, so the object is only filled here. An unset sort stays 0,
 * and extra attaches an Extra holding an image's width and height.
 */
package com.lanlarex.learning.bean;

/**
 * One item of the "content" JSON of qz/articlepost.
 */
public class PostUpload {
    private String type;
    private String url;
    private String body;
    private int sort;
    private Extra extra;
    public void setType(String type) {
        this.type = type;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setBody(String body) {
        this.body = body;
    }
    public void setSort(int sort) {
        this.sort = sort;
    }
    public void setExtra(Extra extra) {
        this.extra = extra;
    }
}
