/*
 * Drives the details screen's requests and reports them to CartoonDetailsView. Each request first
 * calls requst with a code naming it ("1" details, "2" chapter, "3" follow, "4" like), then the
 * matching success call or showErrorView. A details result also goes to AppSettings before the
 * view shows it. Follow and like share toggle, which sets processing while one of them is in
 * flight.
 */
package app.cartoon.presenter;

import com.android.net.entity.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.ixronix.prophecy.cartoon.entity.CartoonDetails;
import com.ixronix.prophecy.cartoon.entity.ChapterInfo;

import java.util.Map;

import app.client.core.net.ApiUrls;
import app.client.core.net.HttpClient;
import app.comic.core.cartoon.contract.CartoonDetailsView;
import app.core.common.presenter.BasePresenter;
import core.common.app.api.callback.RequestCallback;
import lib.comic.app.util.AppSettings;

/**
 * The details screen's presenter: the book, opening a chapter, and the follow and like toggles,
 * which the server keeps.
 */
public class CartoonDetailsPresenter extends BasePresenter {
    /**
     * Only toggle sets it: true from the request until either answer arrives; loadDetails and
     * loadChapter leave it alone.
     */
    public boolean processing;

    public CartoonDetailsView view() {
        // The cast holds only while the attached view is a CartoonDetailsView.
        return (CartoonDetailsView) view;
    }

    public boolean isProcessing() {
        return processing;
    }

    /**
     * The book's chapters are kept in AppSettings for the reader's lookups.
     */
    public void loadDetails(String id) {
        // With no view attached, nothing is requested.
        if (view == null) {
            return;
        }
        view().requst("1");
        String url = ApiUrls.getInstance().getDetailsUrl();
        Map<String, String> params = createParams(url);
        params.put("id", id);
        addSubscription(HttpClient.getInstance().enqueue(url, new TypeToken<ResultInfo<CartoonDetails>>() {
        }.getType(), params, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    // Done before showDetails, so AppSettings already holds this book's chapters
                    // when the view draws them.
                    AppSettings.getInstance().clearChapters(((CartoonDetails) result).getChapters());
                    view().showDetails((CartoonDetails) result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    view().showErrorView(code, message);
                }
            }
        }));
    }

    public void loadChapter(final String bookId, final String chapterId, final int position) {
        if (view == null) {
            return;
        }
        view().requst("2");
        requestChapter(bookId, chapterId, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    // The view gets the chapter and position that the caller gave, along with the
                    // parsed ChapterInfo.
                    view().showChapters((ChapterInfo) result, chapterId, position);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    // This failure carries the book and chapter ids, unlike the details failure,
                    // so the view gets them with the error.
                    view().showErrorView(code, message, bookId, chapterId);
                }
            }
        });
    }

    public void toggleFollow(String id) {
        toggle(ApiUrls.getInstance().getFollowUrl(), "3", id);
    }

    public void toggleLike(String id) {
        toggle(ApiUrls.getInstance().getLikeUrl(), "4", id);
    }

    public void toggle(String url, final String code, String id) {
        if (view == null) {
            return;
        }
        // Set before the request; both answers clear it, whether or not a view is still attached.
        processing = true;
        view().requst(code);
        Map<String, String> params = createParams(url);
        params.put("id", id);
        addSubscription(HttpClient.getInstance().enqueue(url, new TypeToken<ResultInfo<Object>>() {
        }.getType(), params, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // Cleared first, so a view dropped during the request does not leave it stuck at
                // true.
                processing = false;
                if (view == null) {
                    return;
                }
                // code is the one the caller passed: "3" means follow, and any other code, such as
                // toggleLike's "4", means like.
                if ("3".equals(code)) {
                    view().followSuccess();
                } else {
                    view().likeSuccess();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The error's code arrives as errorCode, so code still names the toggle and goes
                // to the view with the message.
                processing = false;
                if (view != null) {
                    view().showErrorView(errorCode, message, code);
                }
            }
        }));
    }
}
