package com.ixronix.prophecy.cartoon.entity;

/**
 * One banner picture; width and height are the picture's pixel size as text.
 */
public class Banners {
    public String img_url;
    public String jump_url;
    public String type;
    public String width;
    public String height;

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getType() {
        return type;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
