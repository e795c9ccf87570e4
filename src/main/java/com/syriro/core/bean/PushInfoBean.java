/*
 * Plain data holder for unread counters and time strings, with one getter and one setter per field
 * and no logic between them, so each value comes back exactly as it was last set.
 */
package com.syriro.core.bean;

/**
 * 推送实体类
 */
public class PushInfoBean {

    private int unReadAlbumRecommend; // 专辑推荐未读
    private int unReadNotifyMessageNum; // 通知消息未读
    /**
     * All counters are primitive ints, so any field never set reads as 0 and never as null.
     */
    private int unReadSysMessage;
    /**
     * The String fields afTime, time and dTime stay null until their setters are called, so
     * callers must handle null before parsing them.
     */
    private String afTime;
    private int albumFeed;
    private int apply;  // 申请加入
    private int comment; // 评论未读
    private int discovery;
    private int follows;
    private int hot;
    private int invite; // 邀请
    private int like; // 喜欢
    private String time;
    private String dTime;

    public String getAfTime() {
        return afTime;
    }

    public int getAlbumFeed() {
        return albumFeed;
    }

    public int getApply() {
        return apply;
    }

    public int getComment() {
        return comment;
    }

    public int getDiscovery() {
        return discovery;
    }

    public int getFollows() {
        return follows;
    }

    public int getHot() {
        return hot;
    }

    public int getInvite() {
        return invite;
    }

    public int getLike() {
        return like;
    }

    public String getTime() {
        return time;
    }

    public int getUnReadAlbumRecommend() {
        return unReadAlbumRecommend;
    }

    public int getUnReadNotifyMessageNum() {
        return unReadNotifyMessageNum;
    }

    public int getUnReadSysMessage() {
        return unReadSysMessage;
    }

    public String getdTime() {
        return dTime;
    }

    public void setAfTime(String afTime) {
        this.afTime = afTime;
    }

    public void setAlbumFeed(int albumFeed) {
        this.albumFeed = albumFeed;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setDiscovery(int discovery) {
        this.discovery = discovery;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnReadAlbumRecommend(int unReadAlbumRecommend) {
        this.unReadAlbumRecommend = unReadAlbumRecommend;
    }

    public void setUnReadNotifyMessageNum(int unReadNotifyMessageNum) {
        this.unReadNotifyMessageNum = unReadNotifyMessageNum;
    }

    public void setUnReadSysMessage(int unReadSysMessage) {
        this.unReadSysMessage = unReadSysMessage;
    }

    /**
     * The accessors for dTime keep its lowercase d, as in getdTime and setdTime, so any code that
     * finds properties by method name must use that spelling.
     */
    public void setdTime(String dTime) {
        this.dTime = dTime;
    }
}
