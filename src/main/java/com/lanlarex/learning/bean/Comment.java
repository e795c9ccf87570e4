/*
 * A comment record with its author, optional photo, like counts and status.
 */
package com.lanlarex.learning.bean;

/**
 * posttime is in seconds. quote is the replied comment (status 0 = deleted) or null.
 */
public class Comment {
    private String id;
    private User user;
    private String content;
    private long posttime;
    private int floor;
    private Photo photo;
    private int like;
    private int liked;
    /**
     * Quote uses this same type, so a quote can hold its own quote, nesting without a limit.
     */
    private Comment quote;
    private int status;
    public String getId() {
        return id;
    }
    public User getUser() {
        return user;
    }
    public String getContent() {
        return content;
    }
    public long getPosttime() {
        return posttime;
    }
    public int getFloor() {
        return floor;
    }
    public Photo getPhoto() {
        return photo;
    }
    public int getLike() {
        return like;
    }
    public int getLiked() {
        return liked;
    }
    public Comment getQuote() {
        return quote;
    }
    public int getStatus() {
        return status;
    }
    /**
     * like and liked are the only fields with setters, so they can be changed in place after
     * parsing.
     */
    public void setLike(int like) {
        this.like = like;
    }
    public void setLiked(int liked) {
        this.liked = liked;
    }
}
