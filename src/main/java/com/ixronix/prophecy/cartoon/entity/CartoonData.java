/*
 * Page payload that groups a BannerInfo block, the PostConfig for ad items and the list of
 * CartoonIndex sections, with no logic of its own.
 */
package com.ixronix.prophecy.cartoon.entity;

import com.ixronix.prophecy.adGoogle.entity.PostConfig;

import java.util.List;

public class CartoonData {
    public BannerInfo banners;
    public PostConfig ad_item_config;
    /**
     * The item_category of each entry decides its row type through CartoonIndex.getItemType.
     */
    public List<CartoonIndex> book_list;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public BannerInfo getBanners() {
        return banners;
    }

    public List<CartoonIndex> getBook_list() {
        return book_list;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setBanners(BannerInfo banners) {
        this.banners = banners;
    }

    public void setBook_list(List<CartoonIndex> book_list) {
        this.book_list = book_list;
    }
}
