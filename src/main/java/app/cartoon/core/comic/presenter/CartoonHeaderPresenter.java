/*
 * Asks the index header url for an IndexHeader and reports to the attached CartoonHeaderView:
 * showLoading first, then either showIndexHeader or showErrorView.
 */
package app.cartoon.core.comic.presenter;

import com.android.net.entity.ResultInfo;
import com.google.gson.reflect.TypeToken;
import com.ixronix.prophecy.cartoon.entity.IndexHeader;

import app.cartoon.core.comic.contract.CartoonHeaderView;
import app.client.core.net.ApiUrls;
import app.client.core.net.HttpClient;
import app.core.common.presenter.BasePresenter;
import core.common.app.api.callback.RequestCallback;

/**
 * Loads the home header: its tip, cover flow books and class tabs.
 */
public class CartoonHeaderPresenter extends BasePresenter {

    public void loadData() {
        // With no view attached, nothing is requested and nothing is shown.
        if (view == null) {
            return;
        }
        ((CartoonHeaderView) view).showLoading();
        String url = ApiUrls.getInstance().getIndexHeaderUrl();
        // The TypeToken tells the client to parse a ResultInfo of IndexHeader; onSuccess then
        // casts its result to IndexHeader.
        addSubscription(HttpClient.getInstance().enqueue(url, new TypeToken<ResultInfo<IndexHeader>>() {
        }.getType(), createParams(url), new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The view may be dropped while the request runs, so it is checked again before
                // each report.
                if (view != null) {
                    ((CartoonHeaderView) view).showIndexHeader((IndexHeader) result);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (view != null) {
                    ((CartoonHeaderView) view).showErrorView(code, message);
                }
            }
        }));
    }
}
