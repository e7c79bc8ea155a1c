/*
 * Runs a web game full screen in a WebView, with an optional ad view above it. onCreate lays the
 * window out behind the status bar, configures the WebView, loads the ad when the post config has
 * an ad code, then loads the game URL from config or a fallback. The page can call the bridge
 * named "injectedObject"; the code "show_reward_video" requests a reward ad and, once it emits,
 * runs continue_game() in the page through runJs. The back key needs two presses within two
 * seconds to leave.
 */
package com.ixronix.prophecy.game.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.anythink.natives.Native;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.photo.ExpressAdView;
import com.traduce.archive.hijacker.R;
import com.umeng.analytics.MobclickAgent;

import ads.AdConstants;
import ads.promo.AdConfigHelper;
import ads.promo.RewardAdLauncher;
import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;

import rx.functions.Action1;

public class FullGameActivity extends AppCompatActivity {

    public WebView webView;
    /**
     * Time of the last back press in milliseconds; 0 means no press yet.
     */
    public long lastBackTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, the content is drawn under a transparent status bar, with stable
        // full-screen layout flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_full_game);
        initWebView();
        PostConfig postConfig = AdConfigHelper.getInstance().getPostConfig();
        if (null != postConfig && !TextUtils.isEmpty(postConfig.getAd_code())) {
            ExpressAdView adView = (ExpressAdView) findViewById(R.id.ad_view);
            adView.setAdPost(postConfig.getAd_code());
            adView.setAdType(postConfig.getAd_type());
            adView.setAdWidth(ScreenUtil.getInstance().getScreenWidth());
            adView.setAdSource(postConfig.getAd_source());
            adView.load();
        }
        webView.loadUrl(getGameUrl());
        // Native is only executed when it reports ready.
        if (Native.getInstance().isReday()){
            Native.getInstance().execute();
        }
    }

    public final String getGameUrl() {
        // A non-empty configured game URL wins; otherwise the built-in address is used.
        if (!TextUtils.isEmpty(ConfigManager.getInstance().getGameConfig().getGame_url())) {
            return ConfigManager.getInstance().getGameConfig().getGame_url();
        }
        return "https://games.example/play/";
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode makes the page lay out to its viewport width and fit
        // the screen; all zooming is switched off.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUserAgentString(webSettings.getUserAgentString());
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The "database" directory is used for both the geolocation and database paths. The
        // application cache setters are gone from the SDK (API 33), so no app cache is set.
        String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();

        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setDatabasePath(dir);
        // Pages are always fetched from the network and never served from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies and flush need Lollipop; older systems persist cookies through
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default handling cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
            }
        };
        webView.setWebViewClient(webViewClient);
        JsBridge jsBridge = new JsBridge();
        // Page scripts reach the bridge as window.injectedObject.
        webView.addJavascriptInterface(jsBridge, "injectedObject");
    }

    /**
     * Returns true only for the second press within 2000 ms and shows the toast on other presses;
     * each call records the time. Example: first press at 10000 returns false with a toast; a
     * press at 11500 is 1500 ms later and returns true; a press at 13000 instead would be 3000 ms
     * later and return false again.
     */
    public final boolean confirmExit(String msg) {
        long l = System.currentTimeMillis();
        boolean flag = 0L == lastBackTime  | l - lastBackTime > 2000;
        if (flag) {
            lastBackTime = l;
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            lastBackTime = l;
        }
        return !flag;
    }

    public class JsBridge {
        @JavascriptInterface
        public void setJsContent(String code, String msg) {
            if ("show_reward_video".equals(code)) {
                FullGameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The page is told to continue only when the reward request emits a
                        // PostConfig; nothing is sent to the page on error or without an emission.
                        RewardAdLauncher.getInstance().requestRewardSimple(AdConstants.channelFour, AdConstants.channelZero, null)
                                .subscribe(new Action1<PostConfig>() {
                                    @Override
                                    public void call(PostConfig postConfig) {
                                        runJs(FullGameActivity.this,"continue_game()");
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * Does nothing once the WebView is gone; otherwise runs jsText as a javascript: URL in the
     * page.
     */
    public static void runJs(final FullGameActivity fullGameActivity, final String jsText) {
        if (fullGameActivity.webView == null) {
            return;
        }
        // 只允许在UI线程中更新
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            fullGameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getWebView(fullGameActivity).loadUrl("javascript:" + jsText);
                }
            });
            return;
        }
        fullGameActivity.webView.loadUrl("javascript:" + jsText);
    }

    public static WebView getWebView(FullGameActivity fullGameActivity) {
        return fullGameActivity.webView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, so auto-repeat cannot count as the
        // second press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        String msg = "再按一次退出游戏";
        // confirmExit decides: the first press only shows the toast, a quick second press falls
        // through to finish().
        if (!this.confirmExit(msg)) {
            return;
        }
        finish();
    }
}
