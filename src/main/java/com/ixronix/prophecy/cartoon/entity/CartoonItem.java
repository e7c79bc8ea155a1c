package com.ixronix.prophecy.cartoon.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One book in a list. Books carry no item_category; the presenters mark ad cells "2" (with an ad
 * object) and "3" (an express ad slot).
 */
public class CartoonItem extends CartoonBase implements MultiItemEntity {
    public String id;
    public String title;
    public String cover;
    public String intro;
    public String tags;
    public String category;
    public String jump_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public String getTags() {
        return tags;
    }

    public String getCategory() {
        return category;
    }

    public String getJump_url() {
        return jump_url;
    }

    @Override
    public int getItemType() {
        if ("2".equals(item_category)) {
            return 2;
        }
        if ("3".equals(item_category)) {
            return 3;
        }
        return 1;
    }
}
