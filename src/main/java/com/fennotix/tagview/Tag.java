/*
 * Holds the look of one tag (text, colors, text size, corner radius, border, delete icon with its
 * color, size and background) plus deletable and editable flags. The constructor sets every value
 * through init from TagDefaults and an AppResources icon. Only the radius, text color, background
 * color, icon resource and the two flags can change afterwards; the other values keep what the
 * constructor gave them.
 */
package com.fennotix.tagview;

import android.graphics.drawable.Drawable;

import com.syriro.core.AppResources;

public class Tag {

    /**
     * Every field here except icon is reassigned by init during construction, so these initial
     * values are never observed.
     */
    private float textSize = 0;
    private int backgroundColor = 0;
    private int textColor = 0;
    private String text = null;
    private int type = 0;

    private float borderWidth = 0;
    private int deleteBackground = 0;
    private Drawable icon;
    private int iconColor = 0;
    private int iconRes = 0;
    private float iconSize = 0;

    private float radius = 0;
    private boolean deletable = false;
    private boolean editable = false;
    private int borderColor = 0;

    /**
     * Tag constructor
     *
     * @param text tag's text string
     */
    public Tag(String text) {
        // Passes 14f as both text size and delete-indicator size, and 100f as radius, so a new tag
        // starts with radius 100, border width 0, and deletable and editable both false.
        init(0, text,
                TagDefaults.DEFAULT_TEXT_COLOR, 14f, TagDefaults.DEFAULT_BACKGROUND_COLOR,
                TagDefaults.DEFAULT_BORDER_COLOR, false, TagDefaults.DEFAULT_DELETE_COLOR,
                14f, 100f, AppResources.DrawableRes.icon_delete, 0, TagDefaults.DEFAULT_DELETE_BACKGROUND, false);
    }

    /**
     * Arguments are positional and many share a type, so swapped floats or ints still compile; the
     * constructor's twelfth argument, for example, becomes borderWidth.
     */
    private void init(int type, String text, int tagTextColor, float tagTextSize, int layoutColor, int borderColor,
                      boolean isDeletable, int deleteIndicatorColor, float deleteIndicatorSize, 
                      float radius, int deleteIcon, float layoutBorderSize, 
                      int deleteBackground, boolean editable)
    {
        this.type = type;
        this.text = text;
        this.textColor = tagTextColor;
        this.textSize = tagTextSize;
        this.backgroundColor = layoutColor;
        this.borderColor = borderColor;
        this.deletable = isDeletable;
        // The delete indicator's color and size are stored as iconColor and iconSize, and no
        // getter in this class exposes them.
        this.iconColor = deleteIndicatorColor;
        this.iconSize = deleteIndicatorSize;
        this.radius = radius;
        // deleteIcon is an int resource id and becomes iconRes, which setIconRes can replace
        // later.
        this.iconRes = deleteIcon;
        this.borderWidth = layoutBorderSize;
        this.deleteBackground = deleteBackground;
        this.editable = editable;
    }

    public String getText() {
        return text;
    }

    /**
     * Setters store values without checks; a negative radius is kept as given.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public float getRadius() {
        return radius;
    }

    public int getIconRes() {
        return iconRes;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getDeleteBackground() {
        return deleteBackground;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isEditable() {
        return editable;
    }
}
