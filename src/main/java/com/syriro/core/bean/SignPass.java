/*
 * Holds a position as strings, with latitude and longitude supplied by callers and the other
 * readings preset to fixed decimal text.
 */
package com.syriro.core.bean;

public class SignPass {

    //坐标纬度
    private String coordinateLat;
    //坐标经度
    private String coordinateLon;
    //方向
    private String course = "-1.000000";
    //高度
    private String altitude = "482.238220";
    //垂直方向精度
    private String vAccuracy = "10.000000";
    //水平方向精度
    private String hAccuracy = "200.000000";
    //速度：m/s 1m/s = 3.6km/h
    private String speed = "0.000000";

    /**
     * Latitude and longitude start as null, so both setters must be called before the values are
     * complete.
     */
    public void setCoordinateLat(String coordinateLat) {
        this.coordinateLat = coordinateLat;
    }

    public void setCoordinateLon(String coordinateLon) {
        this.coordinateLon = coordinateLon;
    }
}
