/*
 * A page of MyComment items kept in list and returned as stored by getList.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class MyCommentPage {
    private List<MyComment> list;
    public List<MyComment> getList() {
        return list;
    }
}
