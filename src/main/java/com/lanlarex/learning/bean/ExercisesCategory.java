/*
 * A node in a tree of exercise categories. Each node holds its children in child and extra data in
 * extra.
 */
package com.lanlarex.learning.bean;

import java.util.List;

/**
 * A category of exercises. path is "A/B/C"; coin 0 means free and bought 1 means owned.
 * expand and loadChild are client-side only.
 */
public class ExercisesCategory {
    private String id;
    private String name;
    private String description;
    private String logo;
    private int count;
    private String path;
    private int style;
    private int type;
    private int coin;
    private int bought;
    /**
     * These are nodes of this same type. The list may be null when the data brings no children.
     */
    private List<ExercisesCategory> child;
    private ExercisesExtra extra;
    private boolean expand;
    private boolean loadChild;
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public String getDescription() {
        return description;
    }
    public String getLogo() {
        return logo;
    }
    public int getCount() {
        return count;
    }
    public String getPath() {
        return path;
    }
    public int getStyle() {
        return style;
    }
    public int getType() {
        return type;
    }
    public int getCoin() {
        return coin;
    }
    public int getBought() {
        return bought;
    }
    public List<ExercisesCategory> getChild() {
        return child;
    }
    public ExercisesExtra getExtra() {
        return extra;
    }
    public boolean isExpand() {
        return expand;
    }
    public boolean isLoadChild() {
        return loadChild;
    }
    /**
     * bought, expand and loadChild are the only fields with setters, so they are the ones that can
     * be changed after parsing.
     */
    public void setBought(int bought) {
        this.bought = bought;
    }
    public void setExpand(boolean expand) {
        this.expand = expand;
    }
    /**
     * loadChild is only stored here, and nothing in this class reads it.
     */
    public void setLoadChild(boolean loadChild) {
        this.loadChild = loadChild;
    }
}
