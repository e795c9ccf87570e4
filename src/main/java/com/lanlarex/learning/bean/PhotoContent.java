/*
 * Carries one photo through upload. resourcePath names the local file. QiNiuParser fills file,
 * key, token and url from the server's list of upload slots, and desc, width and height describe
 * the image. Every field has a plain getter and setter and none is checked, so an unset string
 * reads as null and an unset size as 0. PostHead keeps one of these as its content.
 */
package com.lanlarex.learning.bean;

/**
 * A local photo to upload (resourcePath) and its qiniu upload slot (file, key, token, url).
 */
public class PhotoContent {
    private String resourcePath;
    private String file;
    private String key;
    private String token;
    private String url;
    private String desc;
    private int width;
    private int height;
    public String getResourcePath() {
        return resourcePath;
    }
    public String getFile() {
        return file;
    }
    public String getKey() {
        return key;
    }
    public String getToken() {
        return token;
    }
    public String getUrl() {
        return url;
    }
    public String getDesc() {
        return desc;
    }
    public int getWidth() {
        return width;
    }
    public int getHeight() {
        return height;
    }
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }
    public void setFile(String file) {
        this.file = file;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setHeight(int height) {
        this.height = height;
    }
}
