package com.ixronix.prophecy.cartoon.entity;

/**
 * A class tab of the home header; its title names the class list it opens.
 */
public class ClassTab {
    public String title;
    public String icon;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
