/*
 * Holds an order's amount as text, its order number, an order string and a payment time as a long.
 * The accessors store and return values without any checks.
 */
package com.lanlarex.learning.bean;

public class OrderInfo {
    /**
     * The amount is a string, so parse it before arithmetic or comparison.
     */
    private String amount;
    private String order_no;
    private String order_str;
    private long time_pay;
    public String getAmount() {
        return amount;
    }
    public String getOrder_no() {
        return order_no;
    }
    public String getOrder_str() {
        return order_str;
    }
    public long getTime_pay() {
        return time_pay;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
    public void setOrder_str(String order_str) {
        this.order_str = order_str;
    }
    public void setTime_pay(long time_pay) {
        this.time_pay = time_pay;
    }
    
}
