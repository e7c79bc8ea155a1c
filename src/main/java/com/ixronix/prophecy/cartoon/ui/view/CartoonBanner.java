/*
 * Hosts an auto-scrolling image carousel of Banners above an app-name strip. setNewData stores the
 * list, configures the carousel and wires clicks and page changes. It then either sizes the
 * carousel to the screen width and loads the image URLs, or hides it when the list is empty.
 * Clicks and page changes look items up by position in the stored list, so image order must match
 * list order.
 */
package com.ixronix.prophecy.cartoon.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronix.prophecy.Cartoon;
import com.ixronix.prophecy.cartoon.entity.Banners;
import com.ixronix.prophecy.model.BannerImageLoader;
import com.traduce.archive.hijacker.R;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import app.main.core.helper.JumpHelper;
import app.cartoon.core.helper.StartupRecorder;
import app.core.common.util.ConfigManager;
import app.core.common.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CartoonBanner extends LinearLayout {

    /**
     * Found once in the constructor; if the layout lacks it, setNewData returns at once.
     */
    public final Banner banner;
    public List<Banners> banners;
    public TextView     appNameView;
    public View         appNameLayout;

    public CartoonBanner(Context context) {
        this(context, null);
    }

    public CartoonBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_cartoon_banner, this);
        banner = (Banner) findViewById(R.id.view_index_banner);
    }


    public void setNewData(final List<Banners> banners) {
        if (banner == null) return;
        this.banners = banners;
        banner.setVisibility(VISIBLE);
        banner.setBannerAnimation(Transformer.Default);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        // 5000 ms between automatic page turns.
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        //设置事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                MobclickAgent.onEvent(Cartoon.getInstance().getContext(), "click_banner");
                // Reads the field at click time, so a later setNewData is seen. A missing list or
                // an out-of-range position ends the click after the analytics event has been
                // recorded.
                if (getBanners() == null || getBanners().size() <= position) {
                    return;
                }
                Banners banners1 = getBanners().get(position);
                if (!TextUtils.isEmpty(banners1.getJump_url())) {
                    if (banners1.getJump_url().startsWith(JumpHelper.SCHEME)) {
                        JumpHelper.openUrl(banners1.getJump_url());
                    } else {
                        try {
                            // URLs outside the in-app scheme go to whatever activity handles
                            // ACTION_VIEW. The launch uses the Cartoon singleton's context, which
                            // need not be an activity, hence FLAG_ACTIVITY_NEW_TASK. A parse or
                            // launch failure is only logged.
                            Uri uri = Uri.parse(banners1.getJump_url());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Cartoon.getInstance().getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // onPageSelected fires only on later changes, so the strip for the first banner is set
        // here. With an empty list it returns early and the strip keeps its last state.
        onPageChanged(0);
        //banner设置方法全部调用完毕时最后调用

        if (banners != null && banners.size() > 0){
            banner.setVisibility(VISIBLE);
            //更新宽高
            LayoutParams layoutParams = (LayoutParams) banner.getLayoutParams();
            int imageW = ConfigManager.getInstance().getImageWidth(banners);
            int imageH = ConfigManager.getInstance().getImageHeight(banners);
            int screenW = ScreenUtil.getInstance().getScreenWidth();
            // Keeps the image aspect ratio at full screen width, multiplying before dividing to
            // keep integer precision. For example, a 750x300 image on a 1080-wide screen gives 300
            // * 1080 / 750 = 432.
            int screenH = imageH * screenW / imageW;
            layoutParams.width = screenW;
            layoutParams.height = screenH;
            banner.setLayoutParams(layoutParams);
            List<String> images = new ArrayList<>();
            if (banners != null && banners.size() > 0) {
                for (Banners data : banners) {
                    images.add(data.getImg_url());
                }
            }
            // URLs are added in list order, so carousel position n matches banners.get(n) for
            // clicks and for the strip.
            banner.update(images);
        }else {
            // A null or empty list clears the images and hides the carousel.
            banner.setImages(new ArrayList<String>());
            banner.setVisibility(GONE);
        }

    }

    private void onPageChanged(int position) {
        updateAppName(position);
    }

    /**
     * Finds and caches the strip views on first use. A null list or a position past its end
     * changes nothing. Type "1" shows the recorded app name; any other type empties and hides the
     * strip.
     */
    public final void updateAppName(int position) {
        if (banners == null || banners.size() <= position) return;
        if (appNameView == null) {
            appNameView = (TextView) findViewById(R.id.view_app_name);
        }
        if (appNameLayout == null) {
            appNameLayout = findViewById(R.id.app_name_layout);
        }
        if ("1".equals(banners.get(position).getType())) {
            appNameView.setText(StartupRecorder.getInstance().getAppName());
            appNameLayout.setVisibility(VISIBLE);
        } else {
            appNameView.setText("");
            appNameLayout.setVisibility(GONE);
        }
    }


    private List<Banners> getBanners() {
        return banners;
    }
}
