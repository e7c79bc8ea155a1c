package app.main.core.cartoon.presenter;

import com.ixronix.prophecy.cartoon.entity.ChapterInfo;

import app.core.common.presenter.BasePresenter;
import app.main.core.cartoon.view.ChapterView;
import core.common.app.api.callback.RequestCallback;

/**
 * The reader's presenter: loads the next chapter. A server refusal reports the ids, so a locked
 * chapter can be unlocked; a failed request (-1) reports only its message.
 */
public class ChapterPresenter extends BasePresenter {

    public void loadChapter(final String bookId, final String chapterId) {
        if (view == null) {
            return;
        }
        loading = true;
        ((ChapterView) view).showLoading("");
        requestChapter(bookId, chapterId, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                loading = false;
                if (view != null) {
                    ((ChapterView) view).showBookChapters((ChapterInfo) result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                loading = false;
                if (view == null) {
                    return;
                }
                if (code == -1) {
                    ((ChapterView) view).showErrorView(code, message);
                } else {
                    ((ChapterView) view).showErrorView(code, message, bookId, chapterId);
                }
            }
        });
    }
}
