/*
 * Detail record for one title: text and count fields, cover and coverl images each with a separate
 * down_path field, and the chapters, category and comment lists. Every scalar is a String, counts
 * included, so callers must parse numbers and handle null or non-numeric text themselves. It has
 * no logic beyond getters and setters.
 */
package com.ixronix.prophecy.cartoon.entity;

import java.util.List;

public class CartoonDetails {
    /**
     * Kept as text like every other scalar here; old_book_id is a separate field and is never
     * derived from it.
     */
    public String id;
    /**
     * Paired with cover_down_path; coverl and coverl_down_path form a second pair in the same way.
     */
    public String cover;
    public String cover_down_path;
    public String title;
    public String type;
    public String status;
    /**
     * The count-like fields from here to view_num are all Strings; parse before comparing or
     * adding, since "10" sorts before "9" as text.
     */
    public String read;
    public String follow;
    public String hot;
    public String hot_const;
    public String up_num;
    public String view_num;
    public String intro;
    public String fullflag_other;
    public String addtime;
    public String user_up;
    public String last_volume;
    public String sort;
    public String coverl;
    public String coverl_down_path;
    /**
     * Text as well; an empty or null value must be handled before parsing it to a number.
     */
    public String free_num;
    public String old_book_id;
    /**
     * These lists stay null until set; check them before iterating or taking their size.
     */
    public List<Chapter> chapters;
    public List<Category> category;

    /**
     * Named comment but typed as a list of Chat.
     */
    public List<Chat> comment;

    /**
     * Set only through setRecord_id, apart from the title fields above.
     */
    public String record_id;

    public String getAddtime() {
        return addtime;
    }

    public List<Category> getCategory() {
        return category;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public List<Chat> getComment() {
        return comment;
    }

    public String getCover() {
        return cover;
    }

    public String getCover_down_path() {
        return cover_down_path;
    }

    public String getCoverl() {
        return coverl;
    }

    public String getCoverl_down_path() {
        return coverl_down_path;
    }

    public String getFollow() {
        return follow;
    }

    public String getFree_num() {
        return free_num;
    }

    public String getFullflag_other() {
        return fullflag_other;
    }

    public String getHot() {
        return hot;
    }

    public String getHot_const() {
        return hot_const;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getLast_volume() {
        return last_volume;
    }

    public String getOld_book_id() {
        return old_book_id;
    }

    public String getRead() {
        return read;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUp_num() {
        return up_num;
    }

    public String getUser_up() {
        return user_up;
    }

    public String getView_num() {
        return view_num;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setComment(List<Chat> comment) {
        this.comment = comment;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCover_down_path(String cover_down_path) {
        this.cover_down_path = cover_down_path;
    }

    public void setCoverl(String coverl) {
        this.coverl = coverl;
    }

    public void setCoverl_down_path(String coverl_down_path) {
        this.coverl_down_path = coverl_down_path;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public void setFree_num(String free_num) {
        this.free_num = free_num;
    }

    public void setFullflag_other(String fullflag_other) {
        this.fullflag_other = fullflag_other;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setHot_const(String hot_const) {
        this.hot_const = hot_const;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLast_volume(String last_volume) {
        this.last_volume = last_volume;
    }

    public void setOld_book_id(String old_book_id) {
        this.old_book_id = old_book_id;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUp_num(String up_num) {
        this.up_num = up_num;
    }

    public void setUser_up(String user_up) {
        this.user_up = user_up;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
