/*
 * Describes one user entry in a fans or follow list: an id, username, avatar string, three
 * counters and two int flags. FansAndFollowPage holds a list of these, and every field stays null
 * or zero until its setter runs.
 */
package com.lanlarex.learning.bean;

public class FansAndFollow {
    /**
     * The fan, follow and post counts are strings, so a numeric comparison or an increment needs
     * parsing first.
     */
    private String count_fans;
    private String count_follow;
    private String count_qz_post;
    /**
     * Stored as an int, not a boolean, so callers must compare it with specific values rather than
     * test it directly.
     */
    private int following;
    private String headimg;
    private String id;
    /**
     * Another int flag like following. Nothing in this class limits the values it may hold.
     */
    private int opponent;
    private String username;
    public String getCount_fans() {
        return count_fans;
    }
    public String getCount_follow() {
        return count_follow;
    }
    public String getCount_qz_post() {
        return count_qz_post;
    }
    public int getFollowing() {
        return following;
    }
    public String getHeadimg() {
        return headimg;
    }
    public String getId() {
        return id;
    }
    public int getOpponent() {
        return opponent;
    }
    public String getUsername() {
        return username;
    }
    public void setCount_fans(String count_fans) {
        this.count_fans = count_fans;
    }
    public void setCount_follow(String count_follow) {
        this.count_follow = count_follow;
    }
    public void setCount_qz_post(String count_qz_post) {
        this.count_qz_post = count_qz_post;
    }
    public void setFollowing(int following) {
        this.following = following;
    }
    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setOpponent(int opponent) {
        this.opponent = opponent;
    }
    public void setUsername(String username) {
        this.username = username;
    }


}
