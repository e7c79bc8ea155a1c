package com.ixronix.prophecy.cartoon.entity;

import java.util.List;

/**
 * The pages of one chapter and the chapter after it (empty ids on the last chapter).
 */
public class ChapterInfo {
    public List<ChapterImage> list;
    public String next_chapter_id;
    public String next_chapter_title;

    public List<ChapterImage> getList() {
        return list;
    }

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public String getNext_chapter_title() {
        return next_chapter_title;
    }
}
