/*
 * Gives presenter-driven screens a shared frame around their own layout. setContentView wraps the
 * subclass layout in a base layout that holds a StatusDataView, then calls initViews and initData
 * in that order. onCreate draws edge to edge with a transparent status bar from Lollipop up,
 * whatever BaseTopActivity's fullScreen setting is. onDestroy releases the presenter and resets
 * the status view, and refresh requests from the status view go to onRefresh, which subclasses
 * override.
 */
package com.ixronix.prophecy.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixronix.prophecy.views.StatusDataView;
import com.traduce.archive.hijacker.R;
import com.umeng.analytics.MobclickAgent;

import app.core.common.presenter.BasePresenter;
import lib.comic.app.util.AppSettings;

public abstract class BaseActivity<P extends BasePresenter> extends BaseTopActivity {
    /**
     * 状态显示、刷新界面
     */
    public StatusDataView statusView;

    /**
     * P层实例
     */
    public P presenter;


    /**
     * Root of the subclass layout as inflated in setContentView; it stays null until
     * setContentView runs.
     */
    public View contentView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the immersive flag on the shared AppSettings instance on every create, on every API
        // level.
        AppSettings.getInstance().setImmersive(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
            // lets setStatusBarColor take effect; the layout flags let content draw under the
            // transparent status bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy and then nulled, so a second pass finds
        // nothing to release.
        if (null != presenter) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
        // The status view is reset only after super.onDestroy has run, then dropped.
        if(null != statusView){
            statusView.reset();
            statusView = null;
        }

        }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Sets the alpha of the whole window, from 0f fully transparent to 1f opaque; for example 0.5f
     * draws the window at half opacity.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    /**
     * 初始化 界面显示
     */
    public abstract void initViews();

    /**
     * 加载数据
     */
    public abstract void initData();

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated with a null parent, so the content view gets explicit MATCH_PARENT params
        // before it is added to the container.
        View view = getLayoutInflater().inflate(R.layout.activity_base, null);
        contentView = View.inflate(this, layoutResID, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);
        ((FrameLayout) view.findViewById(android.support.design.R.id.container)).addView(contentView);
        // Installs the wrapped view directly on the Window instead of going through super.
        getWindow().setContentView(view);
        // findViewById can find the view only after it is installed on the window above; the base
        // layout must contain base_status_view, or the listener call below fails on null.
        statusView = findViewById(R.id.base_status_view);
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseActivity.this.onRefresh();
            }
        });
        // These run synchronously inside setContentView, so anything a subclass assigns after
        // calling setContentView is still unset while they run.
        initViews();
        initData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void onRefresh() {
    }

}
