/*
 * A page of Question items kept in list and returned as stored by getList.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class QuestionPage {
    private List<Question> list;
    public List<Question> getList() {
        return list;
    }
}
