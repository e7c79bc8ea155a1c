package app.main.core.cartoon.view;

import com.ixronix.prophecy.cartoon.entity.ChapterInfo;

/**
 * What ChapterPresenter reports to: a chapter, a failure (with the ids for a locked chapter) or
 * that loading began.
 */
public interface ChapterView {

    void showBookChapters(ChapterInfo chapterInfo);

    void showErrorView(int code, String message);

    void showErrorView(int code, String message, String bookId, String chapterId);

    void showLoading(String hint);
}
