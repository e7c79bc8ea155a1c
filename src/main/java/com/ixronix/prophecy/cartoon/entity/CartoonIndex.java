/*
 * One section of a listing page, rendered by a multi-type adapter that asks each entry for its
 * type. getItemType maps the inherited item_category string to one of the DATA_ITEM constants. The
 * section holds its title, style, more flag, banners, category names and item list, while ad rows
 * use the ad slots inherited from CartoonBase.
 */
package com.ixronix.prophecy.cartoon.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CartoonIndex extends CartoonBase implements MultiItemEntity {
    public static final int DATA_ITEM_UNKNOWN = 0;
    public static final int DATA_ITEM_THREE = 1;//一行三个数据
    public static final int DATA_ITEM_CATEGORY = 2;//分类排行
    public static final int DATA_ITEM_TWO = 3;//一行二个数据
    public static final int DATA_ITEM_BANNER = 4;//广告轮播
    public static final int DATA_ITEM_AD = 5;//模版插屏
    public static final int DATA_ITEM_NATIVE = 6;//信息流

    public ItemStyle style;
    public String title;
    public String type;
    /**
     * Defaults to "0" until set.
     */
    public String is_more = "0";
    public List<Banners> banners;
    public List<String> categorys;
    /**
     * Written by setItemType but never read by getItemType, which derives the type from
     * item_category on each call.
     */
    public int itemType;


    public List<CartoonItem> list;

    public CartoonIndex() {
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public List<String> getCategorys() {
        return categorys;
    }

    public String getIs_more() {
        return is_more;
    }

    @Override
    public int getItemType() {
        // A null or empty value gives 0. The strings "1" to "6" give the constants 1 to 6 in
        // order, so "4" gives DATA_ITEM_BANNER (4). Any other string, such as "7" or " 1", falls
        // back to DATA_ITEM_UNKNOWN.
        if (TextUtils.isEmpty(this.item_category)) {
            return DATA_ITEM_UNKNOWN;
        }
        if ("1".equals(this.item_category)) {
            return DATA_ITEM_THREE;
        }
        if ("2".equals(this.item_category)) {
            return DATA_ITEM_CATEGORY;
        }
        if ("3".equals(this.item_category)) {
            return DATA_ITEM_TWO;
        }
        if ("4".equals(this.item_category)) {
            return DATA_ITEM_BANNER;
        }
        if ("5".equals(this.item_category)) {
            return DATA_ITEM_AD;
        }
        if ("6".equals(this.item_category)) {
            return DATA_ITEM_NATIVE;
        }
        return DATA_ITEM_UNKNOWN;
    }

    public List<CartoonItem> getList() {
        return list;
    }

    public ItemStyle getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public void setCategorys(List<String> categorys) {
        this.categorys = categorys;
    }

    public void setIs_more(String is_more) {
        this.is_more = is_more;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setList(List<CartoonItem> list) {
        this.list = list;
    }

    public void setStyle(ItemStyle style) {
        this.style = style;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
