/*
 * A page of OrderInfo items kept in list and returned as stored by getList.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class OrderInfoPage {
    private List<OrderInfo> list;
    public List<OrderInfo> getList() {
        return list;
    }
}
