/*
 * Carries two lists of Tag values, the user's own circles and recommended circles. The getters
 * return the stored lists themselves, so a caller that edits a returned list changes this object.
 */
package com.lanlarex.learning.bean;

import java.util.List;

public class CirclePage {
    private List<Tag> myCircleList;
    private List<Tag> recommendCircleList;
    public List<Tag> getMyCircleList() {
        return myCircleList;
    }
    public List<Tag> getRecommendCircleList() {
        return recommendCircleList;
    }
    public void setMyCircleList(List<Tag> myCircleList) {
        this.myCircleList = myCircleList;
    }
    public void setRecommendCircleList(List<Tag> recommendCircleList) {
        this.recommendCircleList = recommendCircleList;
    }
    
}
