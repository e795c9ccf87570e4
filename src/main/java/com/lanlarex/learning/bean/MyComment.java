/*
 * Describes one comment: its own id, text, post time, author and photo, plus arc_id, arc_title and
 * arc_summary fields that identify and summarize the item it was left on. The class only stores
 * and returns values, so every object field stays null and posttime stays zero until set.
 */
package com.lanlarex.learning.bean;

public class MyComment {
    private String arc_id;
    private String arc_summary;
    private String arc_title;
    private String content;
    private String id;
    private Photo photo;
    /**
     * Held as a raw long with no unit conversion in this class. Formatting it as a date is up to
     * the caller.
     */
    private long posttime;
    private User user;
    public String getArc_id() {
        return arc_id;
    }
    public String getArc_summary() {
        return arc_summary;
    }
    public String getArc_title() {
        return arc_title;
    }
    public String getContent() {
        return content;
    }
    public String getId() {
        return id;
    }
    public Photo getPhoto() {
        return photo;
    }
    public long getPosttime() {
        return posttime;
    }
    public User getUser() {
        return user;
    }
    public void setArc_id(String arc_id) {
        this.arc_id = arc_id;
    }
    public void setArc_summary(String arc_summary) {
        this.arc_summary = arc_summary;
    }
    public void setArc_title(String arc_title) {
        this.arc_title = arc_title;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setPhoto(Photo photo) {
        this.photo = photo;
    }
    public void setPosttime(long posttime) {
        this.posttime = posttime;
    }
    public void setUser(User user) {
        this.user = user;
    }
}
