/*
 * Holds the server config as plain public fields with getters that return them unchanged. Nothing
 * is parsed, checked or defaulted, so any field that is never set stays null and every reader must
 * allow for that. Switches and settings stay text, and the class comment's rule that "1" means on
 * is left to the readers. Lists and nested objects are returned as the same objects held here, so
 * a caller that changes one changes the config for every other reader.
 */
package com.ixronix.prophecy.main.entity;

import com.ixronix.prophecy.adGoogle.entity.MobSdk;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.entity.Tips;
import com.ixronix.prophecy.window.GlobalConfig;
import java.util.List;

/**
 * The app config from the server: switches, tabs, ad slots and every text the screens show.
 * Switches are text: "1" is on. ConfigManager hands it out under several names.
 */
public class AppConfig {
    /**
     * From here down to insert_second the fields are switches and settings kept as strings. A
     * reader that needs a number or a boolean must convert the text itself and handle null or
     * unexpected values.
     */
    public String is_majia;
    public String is_review;
    public String main_tab;
    public String is_youxun;
    public String game_url;
    public String book_details_enter;
    public String ad_switch;
    public String ad_preload;
    public String native_switch;
    public String insert_off;
    public String reward_switch;
    public String background_ad_type;
    public String insert_second;
    /**
     * One entry per main screen tab, in the order given; it may be null or empty, and nothing here
     * checks that.
     */
    public List<TabTarget> main_content;
    /**
     * Plain strings, stored as given with no check on duplicates or blanks.
     */
    public List<String> index_category_config;
    /**
     * Nested config objects follow; each is null until set, and their fields are read only through
     * their own classes.
     */
    public MobSdk mob_sdk;
    public Tips video_ad_popup;
    public GlobalConfig cpl_ad;
    public Deblocking deblocking;
    public PostConfig ad_post;
    public PostConfig ad_feed;
    public PostConfig ad_express;
    /**
     * The reward and full-screen slots are lists of PostConfig, whereas the post, feed and express
     * slots just above hold a single one each.
     */
    public List<PostConfig> ad_reward;
    public List<PostConfig> ad_full;
    /**
     * From here on every field is a text shown on some screen, such as an error, button label, tip
     * or title. None has a fallback here, so a screen that shows one gets null if the server sent
     * nothing.
     */
    public String splash_init_error;
    public String splash_init_error_tips;
    public String splash_init_try;
    public String details_login_error;
    public String details_login_error_tips;
    public String vip_invalid;
    public String vip_free_invalid;
    public String super_tips_title;
    public String super_tips_submit;
    public String super_recive_success;
    public String super_unlocker;
    public String loading;
    public String loading_error;
    public String sync_error;
    public String follow;
    public String details_chapter;
    public String details_commend;
    public String details_chapter_list;
    public String details_like;
    public String details_look;
    public String details_read_start;
    public String details_read_continue;
    public String chapter_back;
    public String text_changed;
    public String locker_more;
    public String locker_more2;
    public String hot_title;
    public String class_title;
    public String requst_error;
    public String requst_empty;
    public String requst_recommend;
    public String recommend_title;
    public String text_total_cartoon;
    public String text_next;
    public String unlocker_all;
    public String zhuanchang;
    public String ad_close;
    public String ad_unknown_loading;
    public String ad_unknown_success;
    public String ad_unknown_try;
    public String ad_unknown_error;
    public String ad_unknown_config;
    public String ad_unknown_source;
    public String ad_unknown_type;

    /**
     * Each getter returns its field as is; there is no lazy loading, copying or default value.
     */
    public String getIs_majia() {
        return is_majia;
    }

    public String getIs_review() {
        return is_review;
    }

    public String getMain_tab() {
        return main_tab;
    }

    public String getIs_youxun() {
        return is_youxun;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getBook_details_enter() {
        return book_details_enter;
    }

    public String getAd_switch() {
        return ad_switch;
    }

    public String getAd_preload() {
        return ad_preload;
    }

    public String getNative_switch() {
        return native_switch;
    }

    public String getInsert_off() {
        return insert_off;
    }

    public String getReward_switch() {
        return reward_switch;
    }

    public String getBackground_ad_type() {
        return background_ad_type;
    }

    public String getInsert_second() {
        return insert_second;
    }

    /**
     * The list returned is the one stored, not a copy; adding or removing tabs through it changes
     * this config.
     */
    public List<TabTarget> getMain_content() {
        return main_content;
    }

    public List<String> getIndex_category_config() {
        return index_category_config;
    }

    public MobSdk getMob_sdk() {
        return mob_sdk;
    }

    public Tips getVideo_ad_popup() {
        return video_ad_popup;
    }

    public GlobalConfig getCpl_ad() {
        return cpl_ad;
    }

    /**
     * Returns the shared Deblocking object, or null when the config has none.
     */
    public Deblocking getDeblocking() {
        return deblocking;
    }

    public PostConfig getAd_post() {
        return ad_post;
    }

    public PostConfig getAd_feed() {
        return ad_feed;
    }

    public PostConfig getAd_express() {
        return ad_express;
    }

    /**
     * Like the other list getters, this hands out the stored list itself.
     */
    public List<PostConfig> getAd_reward() {
        return ad_reward;
    }

    public List<PostConfig> getAd_full() {
        return ad_full;
    }

    public String getSplash_init_error() {
        return splash_init_error;
    }

    public String getSplash_init_error_tips() {
        return splash_init_error_tips;
    }

    public String getSplash_init_try() {
        return splash_init_try;
    }

    public String getDetails_login_error() {
        return details_login_error;
    }

    public String getDetails_login_error_tips() {
        return details_login_error_tips;
    }

    public String getVip_invalid() {
        return vip_invalid;
    }

    public String getVip_free_invalid() {
        return vip_free_invalid;
    }

    public String getSuper_tips_title() {
        return super_tips_title;
    }

    public String getSuper_tips_submit() {
        return super_tips_submit;
    }

    public String getSuper_recive_success() {
        return super_recive_success;
    }

    public String getSuper_unlocker() {
        return super_unlocker;
    }

    public String getLoading() {
        return loading;
    }

    public String getLoading_error() {
        return loading_error;
    }

    public String getSync_error() {
        return sync_error;
    }

    public String getFollow() {
        return follow;
    }

    public String getDetails_chapter() {
        return details_chapter;
    }

    public String getDetails_commend() {
        return details_commend;
    }

    public String getDetails_chapter_list() {
        return details_chapter_list;
    }

    public String getDetails_like() {
        return details_like;
    }

    public String getDetails_look() {
        return details_look;
    }

    public String getDetails_read_start() {
        return details_read_start;
    }

    public String getDetails_read_continue() {
        return details_read_continue;
    }

    public String getChapter_back() {
        return chapter_back;
    }

    public String getText_changed() {
        return text_changed;
    }

    public String getLocker_more() {
        return locker_more;
    }

    public String getLocker_more2() {
        return locker_more2;
    }

    public String getHot_title() {
        return hot_title;
    }

    public String getClass_title() {
        return class_title;
    }

    public String getRequst_error() {
        return requst_error;
    }

    public String getRequst_empty() {
        return requst_empty;
    }

    public String getRequst_recommend() {
        return requst_recommend;
    }

    public String getRecommend_title() {
        return recommend_title;
    }

    public String getText_total_cartoon() {
        return text_total_cartoon;
    }

    public String getText_next() {
        return text_next;
    }

    public String getUnlocker_all() {
        return unlocker_all;
    }

    public String getZhuanchang() {
        return zhuanchang;
    }

    public String getAd_close() {
        return ad_close;
    }

    public String getAd_unknown_loading() {
        return ad_unknown_loading;
    }

    public String getAd_unknown_success() {
        return ad_unknown_success;
    }

    public String getAd_unknown_try() {
        return ad_unknown_try;
    }

    public String getAd_unknown_error() {
        return ad_unknown_error;
    }

    public String getAd_unknown_config() {
        return ad_unknown_config;
    }

    public String getAd_unknown_source() {
        return ad_unknown_source;
    }

    public String getAd_unknown_type() {
        return ad_unknown_type;
    }
}
