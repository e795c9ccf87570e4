/*
 * Holds one page of comments with its page number, page size and total count. The no-argument
 * constructor only calls super, so the list stays null until a setter or deserializer fills it.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class CommentPage {
    private List<Comment> list;
    private int page;
    private int pagesize;
    /**
     * The total is kept as text here, unlike page and pagesize, so parse it before doing
     * arithmetic.
     */
    private String total;
    public CommentPage() {
        super();
    }
    public List<Comment> getList() {
        return list;
    }
    public int getPage() {
        return page;
    }
    public int getPagesize() {
        return pagesize;
    }
    public String getTotal() {
        return total;
    }
    public void setList(List<Comment> list) {
        this.list = list;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
    public void setTotal(String total) {
        this.total = total;
    }
}
