/*
 * Holds two int flags for a post, in_column and recommend. Each is zero until it is set.
 */
package com.lanlarex.learning.bean;

public class PostFlag {
    private int in_column;
    private int recommend;
    public int getIn_column() {
        return in_column;
    }
    public int getRecommend() {
        return recommend;
    }
    public void setIn_column(int in_column) {
        this.in_column = in_column;
    }
    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }
    
}
