/*
 * Fetches the followed list and hands it to the attached FollowView; the view must be attached
 * before loadFollowList, or the call does nothing. The loading flag is set before the request and
 * cleared in both callbacks. The subscription joins the presenter's set, so release cancels it.
 * Replies arrive on the main thread through HttpClient.enqueue, which passes only the envelope's
 * data on to onSuccess.
 */
package app.cartoon.presenter;

import com.android.net.entity.ResultInfo;
import com.android.net.entity.ResultList;
import com.google.gson.reflect.TypeToken;
import com.ixronix.prophecy.cartoon.entity.CartoonItem;

import java.util.List;

import app.client.core.net.ApiUrls;
import app.client.core.net.HttpClient;
import app.core.common.presenter.BasePresenter;
import app.core.common.util.ConfigManager;
import app.main.core.cartoon.view.FollowView;
import core.common.app.api.callback.RequestCallback;

/**
 * Loads the books the user follows; none is the empty answer (-2).
 */
public class FollowPresenter extends BasePresenter {

    public void loadFollowList() {
        if (view == null) {
            return;
        }
        loading = true;
        ((FollowView) view).showLoading();
        String url = ApiUrls.getInstance().getFollowListUrl();
        // The token describes the whole envelope so Gson can build the nested list; enqueue hands
        // on only its data, which is why onSuccess casts result to ResultList.
        addSubscription(HttpClient.getInstance().enqueue(url, new TypeToken<ResultInfo<ResultList<CartoonItem>>>() {
        }.getType(), createParams(url), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                loading = false;
                // The presenter may have been released while the request ran, leaving view null.
                if (view == null) {
                    return;
                }
                List<CartoonItem> list = result == null ? null : ((ResultList<CartoonItem>) result).getList();
                // A null data and an empty list both go to the error view as code -2 with the
                // config's empty-request text.
                if (list != null && list.size() > 0) {
                    ((FollowView) view).showFollowData(list);
                } else {
                    ((FollowView) view).showErrorView(-2, ConfigManager.getInstance().getConfig().getRequst_empty());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Cleared before the view check so a released presenter still ends up not loading.
                loading = false;
                if (view != null) {
                    ((FollowView) view).showErrorView(code, message);
                }
            }
        }));
    }
}
