/*
 * Plain holder pairing a list of Banners with an item_category string; its public fields are
 * mirrored by getters and setters.
 */
package com.ixronix.prophecy.cartoon.entity;

import java.util.List;

public class BannerInfo {

    public String item_category;
    public List<Banners> banners;

    public List<Banners> getBanners() {
        return banners;
    }

    public String getItem_category() {
        return item_category;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }
}
