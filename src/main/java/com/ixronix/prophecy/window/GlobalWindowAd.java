/*
 * Lays two children over the full frame, both anchored to the lower right: a 64 dp picture and a
 * 20 dp close mark. setAdInfo has to be called before the picture loads or does anything when
 * tapped.
 */
package com.ixronix.prophecy.window;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;
import app.main.core.helper.JumpHelper;

/**
 * The global window ad (cpl_ad): a small picture floating at the lower right of every screen that
 * opens its jump address, with a close mark. The layer itself lets touches through.
 */
public class GlobalWindowAd extends FrameLayout {
    public final ImageView imageView;

    public GlobalWindowAd(Context context) {
        super(context);
        int size = ScreenUtil.getInstance().dp(64);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams lp = new LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        lp.setMargins(0, 0, ScreenUtil.getInstance().dp(12), ScreenUtil.getInstance().dp(96));
        addView(imageView, lp);
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#99000000"));
        close.setGravity(Gravity.CENTER);
        LayoutParams closeLp = new LayoutParams(ScreenUtil.getInstance().dp(20), ScreenUtil.getInstance().dp(20), Gravity.END | Gravity.BOTTOM);
        // The close mark spans 152 to 172 dp from the bottom and 4 to 24 dp from the end, while
        // the picture spans 96 to 160 and 12 to 76, so the mark straddles the picture's top right
        // corner.
        closeLp.setMargins(0, 0, ScreenUtil.getInstance().dp(4), ScreenUtil.getInstance().dp(152));
        addView(close, closeLp);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole layer, picture included; nothing here shows it again.
                setVisibility(GONE);
            }
        });
    }

    /**
     * Each call replaces the image and the tap action; the listener holds the config and reads its
     * jump address at tap time.
     */
    public void setAdInfo(final GlobalConfig config) {
        ImageLoader.getInstance().load(imageView, config.getImg_url());
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpHelper.openUrl(config.getJump_url());
            }
        });
    }
}
