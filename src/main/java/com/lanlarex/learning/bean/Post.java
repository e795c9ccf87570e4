/*
 * Models one post: title, summary, an ordered content list of PostItem blocks, a cover, flags, a
 * list of column tags, the author, a post time and several counters. The comment and read counts
 * are strings, while the like count and the liked marker are ints. As a result, like figures can
 * be changed in place, but the other counts need parsing first. Every field stays null or zero
 * until its setter runs.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class Post {
    /**
     * Holds a list of Tag entries, so one post can belong to several columns at once.
     */
    private List<Tag> column;
    /**
     * The list order is the order in which the content blocks are kept and returned.
     */
    private List<PostItem> content;
    private String count_comment;
    /**
     * Unlike the comment and read counts, this is an int, so it can be incremented without
     * parsing.
     */
    private int count_like;
    private String count_read;
    private PostCover cover;
    private PostFlag flag;
    private String id;
    /**
     * An int marker rather than a boolean. Its values come from whoever sets it; this class places
     * no limit on them.
     */
    private int liked;
    private long posttime;
    private String summary;
    private String title;
    private User user;
    public List<Tag> getColumn() {
        return column;
    }
    public List<PostItem> getContent() {
        return content;
    }
    public String getCount_comment() {
        return count_comment;
    }
    public int getCount_like() {
        return count_like;
    }
    public String getCount_read() {
        return count_read;
    }
    public PostCover getCover() {
        return cover;
    }
    public PostFlag getFlag() {
        return flag;
    }
    public String getId() {
        return id;
    }
    public int getLiked() {
        return liked;
    }
    public long getPosttime() {
        return posttime;
    }
    public String getSummary() {
        return summary;
    }
    public String getTitle() {
        return title;
    }
    public User getUser() {
        return user;
    }
    public void setColumn(List<Tag> column) {
        this.column = column;
    }
    public void setContent(List<PostItem> content) {
        this.content = content;
    }
    public void setCount_comment(String count_comment) {
        this.count_comment = count_comment;
    }
    public void setCount_like(int count_like) {
        this.count_like = count_like;
    }
    public void setCount_read(String count_read) {
        this.count_read = count_read;
    }
    public void setCover(PostCover cover) {
        this.cover = cover;
    }
    public void setFlag(PostFlag flag) {
        this.flag = flag;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setLiked(int liked) {
        this.liked = liked;
    }
    public void setPosttime(long posttime) {
        this.posttime = posttime;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUser(User user) {
        this.user = user;
    }
    
}
