package com.ixronix.prophecy.cartoon.entity;

/**
 * One chapter of a book; free is "1" for a chapter that opens without unlocking.
 */
public class Chapter {
    public String id;
    public String chapter_name;
    public String chaptercover;
    public String addtime;
    public String free;
    public String is_read;

    public String getId() {
        return id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChaptercover() {
        return chaptercover;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getFree() {
        return free;
    }

    public String getIs_read() {
        return is_read;
    }
}
