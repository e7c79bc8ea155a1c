/*
 * Flat form of the page payload: banners and item_category sit directly on it instead of inside a
 * BannerInfo. It also holds the ad PostConfig, a new_list of CartoonItem and a title_list of
 * CartoonIndex sections, and has no logic.
 */
package com.ixronix.prophecy.cartoon.entity;

import com.ixronix.prophecy.adGoogle.entity.PostConfig;

import java.util.List;

public class CartoonDataTemp {
    public PostConfig ad_item_config;
    public List<Banners> banners;
    public String item_category;
    /**
     * Holds CartoonItem entries directly, unlike title_list.
     */
    public List<CartoonItem> new_list;
    /**
     * Sections here each carry their own item list and row type.
     */
    public List<CartoonIndex> title_list;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public String getItem_category() {
        return item_category;
    }

    public List<CartoonItem> getNew_list() {
        return new_list;
    }

    public List<CartoonIndex> getTitle_list() {
        return title_list;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public void setItem_category(String item_category) {
        this.item_category = item_category;
    }

    public void setNew_list(List<CartoonItem> new_list) {
        this.new_list = new_list;
    }

    public void setTitle_list(List<CartoonIndex> title_list) {
        this.title_list = title_list;
    }
}
