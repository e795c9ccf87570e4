/*
 * Wraps one page of FansAndFollow entries with its page number, page size and a total given as a
 * string. There is no explicit constructor, so each field starts null or zero until it is set.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class FansAndFollowPage {
    private List<FansAndFollow> list;
    private int page;
    private int pagesize;
    private String total;
    public List<FansAndFollow> getList() {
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
    public void setList(List<FansAndFollow> list) {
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
