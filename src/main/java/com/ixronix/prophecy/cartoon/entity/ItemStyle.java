package com.ixronix.prophecy.cartoon.entity;

/**
 * Colours of one home row: background gradient, "more" button, category text and tab bar.
 */
public class ItemStyle {
    public String angle;
    public String startColor;
    public String endColor;
    public String moreColor;
    public String categoryColor;
    public String tabColor;

    public String getAngle() {
        return angle;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }

    public String getMoreColor() {
        return moreColor;
    }

    public String getCategoryColor() {
        return categoryColor;
    }

    public String getTabColor() {
        return tabColor;
    }
}
