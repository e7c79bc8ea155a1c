package com.ixronix.prophecy.cartoon.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;

/**
 * One page of a chapter, or an ad cell between pages when it carries an ad config.
 */
public class ChapterImage implements MultiItemEntity {
    public String img_path;
    public String width;
    public String height;
    public String jump_url;
    public PostConfig ad_config;

    public String getImg_path() {
        return img_path;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getJump_url() {
        return jump_url;
    }

    public PostConfig getAd_config() {
        return ad_config;
    }

    @Override
    public int getItemType() {
        return ad_config != null ? 2 : 1;
    }
}
