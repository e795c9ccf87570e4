package com.lanlarex.learning.bean;

import java.util.List;

public class QuestionPage {
    private List<Question> list;
    private int page;
    private int pagesize;
    private String total;
    public List<Question> getList() {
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
    public void setList(List<Question> list) {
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
