package app.core.common.presenter;

import android.text.TextUtils;

import com.android.net.entity.HttpConfig;
import com.android.net.entity.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.cartoon.entity.ChapterInfo;

import java.util.HashMap;
import java.util.Map;

import app.client.core.net.ApiUrls;
import app.client.core.net.HttpClient;
import core.common.app.api.callback.RequestCallback;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The presenter of one screen or view: the view it reports to, whether a request is running, and
 * the requests it runs, dropped on release. The cache fields are handed to HttpClient.request.
 */
public class BasePresenter {
    public Object view;
    public boolean loading;
    public String cacheKey;
    public int cacheMode;
    public long cacheTime;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(Object view) {
        this.view = view;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * A fresh copy of the parameters every request carries, for the request to url.
     */
    public Map<String, String> createParams(String url) {
        return new HashMap<>(HttpConfig.getDefaultParams());
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /**
     * A list answer asks for ads when its ad config names positions for them.
     */
    public boolean shouldShowAd(PostConfig config) {
        return config != null && !TextUtils.isEmpty(config.getShow_index());
    }

    /**
     * Asks for one chapter's pages; a locked chapter answers 4000 (reward unlock), 4100 (VIP only)
     * or 0 (deblocking needed).
     */
    public void requestChapter(String bookId, String chapterId, RequestCallback callback) {
        String url = ApiUrls.getInstance().getChapterUrl();
        Map<String, String> params = createParams(url);
        params.put("id", bookId);
        params.put("chapter_id", chapterId);
        addSubscription(HttpClient.getInstance().enqueue(url, new TypeToken<ResultInfo<ChapterInfo>>() {
        }.getType(), params, callback));
    }

    public void release() {
        subscriptions.clear();
        view = null;
        loading = false;
    }
}
