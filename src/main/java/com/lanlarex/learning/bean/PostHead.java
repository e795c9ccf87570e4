/*
 * Head of a post: a title, a cover image URL and a PhotoContent. All three are plain fields with
 * getters and setters, and each stays null until it is set.
 */
package com.lanlarex.learning.bean;

public class PostHead {
    private String title;
    private String coverUrl;
    private PhotoContent content;
    public String getTitle() {
        return title;
    }
    public String getCoverUrl() {
        return coverUrl;
    }
    public PhotoContent getContent() {
        return content;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
    public void setContent(PhotoContent content) {
        this.content = content;
    }
}
