/*
 * Pairs a piece of text with a selection flag, so a list of choices can track which entries are
 * currently selected.
 */
package com.lanlarex.learning.bean;

public class ErrorItem {
    private String content;
    private boolean isSelected;

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
