/*
 * Holds the reward-tip config exactly as sent, with plain getters. Nothing here parses or checks a
 * value.
 */
package com.ixronix.prophecy.adGoogle.entity;

/**
 * Texts and switches of the tips shown while a reward video plays.
 */
public class Tips {
    /**
     * Every field is a string; switches and counts such as offon or show_second must be converted
     * by callers. Any key missing from the answer leaves its field null.
     */
    public String offon;
    public String offon_window;
    public String super_user;
    public String chapter_txt;
    public String chapter_more;
    public String task;
    public String show_second;
    public String toast_window_vip;
    public String toast_window_vip_delayed;
    public String toast_window_task;
    public String toast_window_task_delayed;

    public String getOffon() {
        return offon;
    }

    public String getOffon_window() {
        return offon_window;
    }

    public String getSuper_user() {
        return super_user;
    }

    public String getChapter_txt() {
        return chapter_txt;
    }

    public String getChapter_more() {
        return chapter_more;
    }

    public String getTask() {
        return task;
    }

    public String getShow_second() {
        return show_second;
    }

    public String getToast_window_vip() {
        return toast_window_vip;
    }

    public String getToast_window_vip_delayed() {
        return toast_window_vip_delayed;
    }

    public String getToast_window_task() {
        return toast_window_task;
    }

    public String getToast_window_task_delayed() {
        return toast_window_task_delayed;
    }
}
