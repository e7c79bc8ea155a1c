package com.ixronix.prophecy.cartoon.entity;

/**
 * A category chip of a book, with its colour.
 */
public class Category {
    public String title;
    public String color;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
