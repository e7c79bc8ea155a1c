package com.ixronix.prophecy.adGoogle.entity;

/**
 * One ad slot: the network (ad_source, see AdConstants), the kind and the network's code;
 * show_index lists the list positions of feed ads, is_click reports a clicked reward ad.
 */
public class PostConfig {
    public String ad_source;
    public String ad_type;
    public String ad_code;
    public String show_index;
    public String is_click;

    public String getAd_source() {
        return ad_source;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getAd_code() {
        return ad_code;
    }

    public String getShow_index() {
        return show_index;
    }

    public String getIs_click() {
        return is_click;
    }

    public void setAd_source(String ad_source) {
        this.ad_source = ad_source;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setIs_click(String is_click) {
        this.is_click = is_click;
    }
}
