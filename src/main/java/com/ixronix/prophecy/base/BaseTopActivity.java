/*
 * Root activity that handles window, ad and dialog concerns for the app's screens. onCreate may
 * add a full-screen GlobalWindowAd overlay to the decor view from remote config, applies
 * edge-to-edge flags when fullScreen is set, and marks the window FLAG_SECURE; onDestroy removes
 * the overlay and closes the loading dialog. showLoadingDialog and closeLoadingDialog share one
 * loadingDialog. showCartoonSuperDialog shows a DeblockingDialog whose dismissal leads either to a
 * Native ad or to a scheduled interstitial. setFullScreen, and setAdEnabled for the overlay added
 * in onCreate, must be called before super.onCreate to take effect there.
 */
package com.ixronix.prophecy.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anythink.natives.Native;
import com.ixronix.prophecy.window.GlobalConfig;
import com.ixronix.prophecy.window.GlobalWindowAd;
import com.traduce.archive.hijacker.R;
import com.umeng.analytics.MobclickAgent;

import ads.promo.InterstitialAdManager;
import app.dialog.deblocking.DeblockingDialog;
import app.main.core.cartoon.AdManager;
import app.core.common.dialog.LoadingDialog;
import app.core.common.manager.NetworkChecker;
import app.core.common.util.ConfigManager;

public class BaseTopActivity extends AppCompatActivity {
    /**
     * Created lazily by getHandler on the first caller's looper.
     */
    public Handler handler;
    public LoadingDialog loadingDialog;
    public boolean fullScreen = false;
    /**
     * Set to false at the start of showCartoonSuperDialog and to true once showInsert schedules
     * the interstitial.
     */
    public boolean insertShown = false;

    public boolean adEnabled = true;

    /**
     * Does nothing when ads are disabled, when the config has no Cpl_ad entry, or when its
     * is_forbid value is not "1". The window_global id lookup keeps the overlay single: a second
     * call finds the existing view and returns.
     */
    public final void applyGlobalAd() {
        if (!this.adEnabled) {
            return;
        }
        GlobalConfig config = ConfigManager.getInstance().getConfig().getCpl_ad();
        if (config == null) {
            return;
        }
        if ("1".equals(config.getIs_forbid())) {
            ViewGroup contentView = (ViewGroup) getWindow().getDecorView();

            View view = contentView.findViewById(R.id.window_global);
            if (view != null) {
                return;
            }
            // The overlay covers the decor view with MATCH_PARENT params and gets its config only
            // after it is attached.
            view = new GlobalWindowAd(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view.setId(R.id.window_global);
            contentView.addView(view, lp);
            ((GlobalWindowAd)view).setAdInfo(config);
        }
    }


    public void setAdEnabled(boolean enabled) {
        this.adEnabled = enabled;
    }

    /**
     * 隐藏加载圈
     */
    public void closeLoadingDialog() {
        try {
            // Also dismissed while finishing, so the dialog's window does not outlive the
            // activity. Exceptions from dismiss are swallowed.
            if (null != loadingDialog) {
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
        } catch (Exception ignored) {

        }
    }

    public Context getContext() {
        return this;
    }


    /**
     * The first call binds the handler to the looper of the thread it runs on; later calls from
     * any thread return that same handler.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, when the decor view exists but the subclass content may not
        // be set yet.
        applyGlobalAd();
        // fullScreen is read only here, so setFullScreen changes nothing once super.onCreate has
        // run.
        if (fullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // FLAG_SECURE applies to every subclass window and keeps its content out of screenshots
        // and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onDestroy() {
        // The overlay is looked up by its window_global id and removed before super.onDestroy.
        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        View window_global = contentView.findViewById(R.id.window_global);
        if (window_global != null) {
            contentView.removeView(window_global);
        }
        super.onDestroy();
        closeLoadingDialog();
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

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Shows nothing when AdManager reports blocked, but insertShown is still reset. On dismiss, if
     * the config's is_youxun value is "2" and the Native instance is ready, that instance runs.
     * Otherwise the interstitial is scheduled only when insertOnDismiss is true.
     */
    public void showCartoonSuperDialog(final boolean insertOnDismiss) {
        insertShown = false;
        if (AdManager.getInstance().isBlocked()) {
            return;
        }
        DeblockingDialog dialog = new DeblockingDialog(getContext());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if ("2".equals(ConfigManager.getInstance().getConfig().getIs_youxun()) && Native.getInstance().isReday()) {
                    Native.getInstance().execute();
                } else if (insertOnDismiss) {
                    showInsert();
                }
            }
        });
        dialog.show();
    }

    /**
     * 展示插屏
     */
    public void showInsert() {
        // Nothing is shown right away: the interstitial load is scheduled after the delay in
        // seconds from NetworkChecker.
        insertShown = true;
        InterstitialAdManager.getInstance().scheduleLoadSeconds(NetworkChecker.getInstance().getDelaySeconds());
    }

    /**
     * Reuses the single loadingDialog, updating only its message; the dialog is skipped while the
     * activity is finishing.
     */
    public void showLoadingDialog(String msg) {
        if (!isFinishing()) {
            if (null == loadingDialog) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }


}
