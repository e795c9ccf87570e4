package com.lanlarex.learning.bean;

public class Banner {
    private String id;
    private String title;
    private String image;
    private String url;
    public String getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public String getImage() {
        return image;
    }
    public String getUrl() {
        return url;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
