package com.ixronix.prophecy.main.entity;

/**
 * One item of the main tab bar.
 */
public class MainTab {
    public String text;
    public String icon;

    public MainTab(String text, String icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }
}
