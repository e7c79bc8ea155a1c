/*
 * Paged list result holding CartoonItem entries, a count kept as a String and the PostConfig for
 * ad items, with plain accessors.
 */
package com.ixronix.prophecy.cartoon.entity;

import com.ixronix.prophecy.adGoogle.entity.PostConfig;

import java.util.List;

public class CartoonInfo {
    public PostConfig ad_item_config;
    /**
     * Text, not a number: parse it before arithmetic, and nothing here ties it to list.size().
     */
    public String count;
    public List<CartoonItem> list;

    public PostConfig getAd_item_config() {
        return ad_item_config;
    }

    public String getCount() {
        return count;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public void setAd_item_config(PostConfig ad_item_config) {
        this.ad_item_config = ad_item_config;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }
}
