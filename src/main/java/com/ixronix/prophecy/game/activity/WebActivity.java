/*
 * Shows the page given by the "url" intent extra in an HtmlView, with a swipe-to-refresh spinner
 * tied to load progress, a title bar fed from the page title and an optional ad. onCreate must run
 * initViews before setupWebView because setupWebView works on the view fields that initViews looks
 * up; a missing URL finishes the screen before any of them run. Back walks the WebView history and
 * only finishes when there is none. finish and onDestroy detach and destroy the WebView and ad
 * view.
 */
package com.ixronix.prophecy.game.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.photo.ExpressAdView;
import com.ixronix.prophecy.base.BaseActivity;
import com.ixronix.prophecy.views.TitleView;
import com.traduce.archive.hijacker.R;

import ads.promo.AdConfigHelper;
import app.core.common.util.ScreenUtil;
import app.main.core.util.ToastUtil;

public class WebActivity extends BaseActivity {

    public HtmlView webView;
    public SwipeRefreshLayout refreshLayout;
    public String url;
    public ExpressAdView adView;
    public TitleView titleView;

    @SuppressLint({"JavascriptInterface"})
    public final void setupWebView() {
        // Downloads are not handled in the page; the URL is handed to any app that can view it,
        // and a missing handler only prints the stack trace.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(downloadUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels that load.
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (null != getRefreshLayout(WebActivity.this)) {
                    // The spinner shows while progress is below 100 and stops at 100, so a
                    // pull-to-refresh reload also drives it.
                    if (newProgress < 100) {
                        getRefreshLayout(WebActivity.this).setRefreshing(true);
                    } else {
                        getRefreshLayout(WebActivity.this).setRefreshing(false);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            public void onReceivedTitle(WebView webView, String s) {
                if (null != getTitleView(WebActivity.this)) {
                    getTitleView(WebActivity.this).setTitle(s);
                }
                super.onReceivedTitle(webView, s);
            }
        });
        // createInstance must come before getInstance, which fails if no instance has been
        // created.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    public final void loadAd() {
        PostConfig postConfig = AdConfigHelper.getInstance().getPostConfig();
        if (null != postConfig && !TextUtils.isEmpty(postConfig.getAd_code())) {
            // The ad view is looked up once and reused; without an ad code in the post config
            // nothing is loaded.
            if (null == adView) {
                adView = (ExpressAdView) findViewById(R.id.user_ad_view);
            }
            adView.setAdPost(postConfig.getAd_code());
            adView.setAdType(postConfig.getAd_type());
            adView.setAdWidth(ScreenUtil.getInstance().getScreenWidth());
            adView.setAdSource(postConfig.getAd_source());
            adView.load();
        }
    }

    /**
     * Stops the current load and removes the clients so no progress or title callbacks reach the
     * closing screen, then empties the decor view before finishing.
     */
    public void finish() {
        if (this.webView != null) {
            webView.stopLoading();
            this.webView.setWebChromeClient((WebChromeClient) null);
            this.webView.setWebViewClient((WebViewClient) null);
        }
        ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
        if (null != view) {
            view.removeAllViews();
        }
        super.finish();
        // After finishing, the soft keyboard is hidden if a focused view still has a window token.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        // Left goes through onBackPressed and so through page history; right always closes.
        titleView.setOnTitleClickListener(new TitleView.OnTitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
                finish();
            }
        });
        titleView.setTitle(getIntent().getStringExtra("title"));
        webView = (HtmlView) findViewById(R.id.web_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh reloads the current page, and the chrome client's progress callback then
        // ends the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWebView(WebActivity.this).reload();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        url = getIntent().getStringExtra("url");
        // Without a URL the screen closes before initViews, so the view fields stay null.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show("缺少必要参数");
            finish();
            return;
        }
        initViews();
        setupWebView();
        loadAd();
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        // Stops the spinner, then destroys the ad view and the WebView and drops the WebView
        // reference.
        super.onDestroy();
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        if (null != adView) {
            adView.destroy();
        }
        if (null != webView) {
            webView.destroy();
        }
        webView = null;
    }

    /**
     * Static accessors used by the anonymous listeners to reach the fields of the given activity.
     */
    public static HtmlView getWebView(WebActivity webActivity) {
        return webActivity.webView;
    }

    public static TitleView getTitleView(WebActivity webActivity) {
        return webActivity.titleView;
    }

    public static SwipeRefreshLayout getRefreshLayout(WebActivity webActivity) {
        return webActivity.refreshLayout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, so auto-repeat does not skip several
        // history entries.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // With no URL, the page is blanked and the screen closes without consulting history.
        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                webView.loadUrl("about:blank");
            }
            finish();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
        } else {
            // At the start of history the page is blanked before finishing.
            if (null != webView) {
                webView.loadUrl("about:blank");
            }
            finish();
        }
    }
}
