/*
 * A page of Teacher items kept in list and returned as stored by getList.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class TeacherPage {
    private List<Teacher> list;
    public List<Teacher> getList() {
        return list;
    }
}
