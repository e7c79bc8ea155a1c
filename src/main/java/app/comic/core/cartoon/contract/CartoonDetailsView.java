package app.comic.core.cartoon.contract;

import com.ixronix.prophecy.cartoon.entity.CartoonDetails;
import com.ixronix.prophecy.cartoon.entity.ChapterInfo;

/**
 * What CartoonDetailsPresenter reports to on the details screen. requst tells which request began:
 * "1" the details, "2" a chapter, "3" a follow and "4" a like toggle.
 */
public interface CartoonDetailsView {

    void followSuccess();

    void likeSuccess();

    void showChapters(ChapterInfo chapters, String chapterId, int position);

    void showDetails(CartoonDetails details);

    void showErrorView(int code, String message, String detail);

    void showErrorView(int code, String message);

    void showErrorView(int code, String message, String bookId, String chapterId);

    void requst(String code);
}
