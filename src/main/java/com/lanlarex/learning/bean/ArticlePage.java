/*
 * Holds one page of articles in the form the data layer fills in: the article list, the page
 * number and page size, an accompanying tags page, and a total count. The fields have no defaults
 * beyond Java's, so the list and tags stay null until set.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class ArticlePage {
    private List<Article> list;
    private int page;
    private int pagesize;
    private TagsPage tags;
    /**
     * The total is a String while page and pagesize are ints, so parse it before any arithmetic or
     * comparison.
     */
    private String total;
    public List<Article> getList() {
        return list;
    }
    public int getPage() {
        return page;
    }
    public int getPagesize() {
        return pagesize;
    }
    public TagsPage getTags() {
        return tags;
    }
    public String getTotal() {
        return total;
    }
    public void setList(List<Article> list) {
        this.list = list;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
    public void setTags(TagsPage tags) {
        this.tags = tags;
    }
    public void setTotal(String total) {
        this.total = total;
    }
}
