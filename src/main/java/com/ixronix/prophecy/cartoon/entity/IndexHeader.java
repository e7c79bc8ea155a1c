package com.ixronix.prophecy.cartoon.entity;

import java.util.List;

/**
 * The home header: a tip line, the cover flow books and the class tabs.
 */
public class IndexHeader {
    public String message;
    public List<CartoonItem> banners;
    public List<ClassTab> type;

    public String getMessage() {
        return message;
    }

    public List<CartoonItem> getBanners() {
        return banners;
    }

    public List<ClassTab> getType() {
        return type;
    }
}
