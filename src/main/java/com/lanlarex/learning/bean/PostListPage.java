/*
 * Holds a list of posts and an int total, unlike the other page classes here, which keep their
 * total as a string.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class PostListPage {
    private List<Post> list;
    private int total;
    public List<Post> getList() {
        return list;
    }
    public int getTotal() {
        return total;
    }
    public void setList(List<Post> list) {
        this.list = list;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    
}
