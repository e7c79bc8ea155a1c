/*
 * Holds the deblocking dialog's texts and switches as plain strings with getters that return them
 * unchanged. Nothing is parsed or checked, so a price or switch stays text, and a field that is
 * never set stays null.
 */
package com.ixronix.prophecy.main.entity;

/**
 * Texts and switches of the deblocking dialog.
 */
public class Deblocking {
    public String tips;
    public String sub_tab;
    public String sub_title1;
    public String sub_title2;
    public String tag;
    /**
     * Three parallel offer sets follow, each with a current and an old money text. Only sets 2 and
     * 3 have a title field; set 1 has none.
     */
    public String set_1_money;
    public String set_1_money_old;
    public String set_2_title;
    public String set_2_money;
    public String set_2_money_old;
    public String set_3_title;
    public String set_3_money;
    public String set_3_money_old;
    /**
     * The try and receive labels come after the three offer sets.
     */
    public String set_try;
    public String set_recrive;
    public String deblocking_tips;
    public String deblocking_submit;
    /**
     * Kept as text like the other switches; the reader decides what value means shown or hidden.
     */
    public String show_close;
    public String show_close_display;
    /**
     * A plain string like the rest, with no check on its content.
     */
    public String bgm;

    public String getTips() {
        return tips;
    }

    public String getSub_tab() {
        return sub_tab;
    }

    public String getSub_title1() {
        return sub_title1;
    }

    public String getSub_title2() {
        return sub_title2;
    }

    public String getTag() {
        return tag;
    }

    public String getSet_1_money() {
        return set_1_money;
    }

    public String getSet_1_money_old() {
        return set_1_money_old;
    }

    public String getSet_2_title() {
        return set_2_title;
    }

    public String getSet_2_money() {
        return set_2_money;
    }

    public String getSet_2_money_old() {
        return set_2_money_old;
    }

    public String getSet_3_title() {
        return set_3_title;
    }

    public String getSet_3_money() {
        return set_3_money;
    }

    public String getSet_3_money_old() {
        return set_3_money_old;
    }

    public String getSet_try() {
        return set_try;
    }

    public String getSet_recrive() {
        return set_recrive;
    }

    public String getDeblocking_tips() {
        return deblocking_tips;
    }

    public String getDeblocking_submit() {
        return deblocking_submit;
    }

    public String getShow_close() {
        return show_close;
    }

    public String getShow_close_display() {
        return show_close_display;
    }

    public String getBgm() {
        return bgm;
    }
}
