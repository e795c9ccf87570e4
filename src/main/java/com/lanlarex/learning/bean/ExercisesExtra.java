/*
 * Stores a single click total, which its getter and setter expose under the name total_read.
 */
package com.lanlarex.learning.bean;

public class ExercisesExtra {
    private int total_click;
    public int getTotal_read() {
        return total_click;
    }
    public void setTotal_read(int total_click) {
        this.total_click = total_click;
    }
    
}
