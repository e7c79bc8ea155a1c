/*
 * Displays one chapter's images in a vertical list and moves the reader on to the next chapter.
 * Chapter data arrives as a JSON string in the launching intent. loadChapters parses it, builds
 * the list and footer once, and swaps in new images for every later intent. The footer's next
 * action reaches nextChapter, which either opens the chapter list or runs tryUnlockChapter to ask
 * the presenter for the next chapter. The presenter answers through showBookChapters, which
 * relaunches this activity with the new chapter's JSON, or through showErrorView, which routes
 * some error codes into reward-ad and unlock flows.
 */
package com.ixronix.prophecy.cartoon.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.base.BaseActivity;
import com.ixronix.prophecy.cartoon.entity.Chapter;
import com.ixronix.prophecy.cartoon.entity.ChapterImage;
import com.ixronix.prophecy.cartoon.entity.ChapterInfo;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonImageAdapter;
import com.ixronix.prophecy.cartoon.ui.view.ChapterFooterView;
import com.ixronix.prophecy.model.AppLinerLayoutManager;
import com.traduce.archive.hijacker.R;

import ads.AdConstants;
import ads.promo.InterstitialAdManager;
import ads.promo.RewardAdLauncher;
import app.main.core.cartoon.AdManager;
import app.main.core.cartoon.listener.ChapterNavigationListener;
import app.main.core.cartoon.presenter.ChapterPresenter;
import app.dialog.deblocking.UnlockDialog;
import app.dialog.deblocking.VipInvalidDialog;
import app.main.core.cartoon.view.ChapterView;
import app.main.core.helper.EventBusHelper;
import app.main.core.helper.JumpHelper;
import core.common.app.api.callback.RequestCallback;
import lib.comic.app.ads.service.AdService;
import app.main.core.user.login.LoginManager;
import lib.comic.app.util.AppSettings;
import app.core.common.util.ConfigManager;
import app.main.core.util.ToastUtil;
import rx.functions.Action1;

import java.util.List;

/**
 * 漫画浏览
 */
public class CartoonImageActivity extends BaseActivity<ChapterPresenter> implements
        ChapterNavigationListener, ChapterView {
    /**
     * Footer label used when no next chapter title is known; it is read from the config once, when
     * the class initialises, so later config changes do not reach it.
     */
    public static String UN_ALL_CHAPTER = ConfigManager.getInstance().getConfigNotNull().getUnlocker_all();
    /**
     * nextId and nextTitle are replaced from each intent passed to loadChapters, so a missing
     * extra clears them; an empty nextTitle makes nextChapter open the chapter list instead of
     * unlocking.
     */
    public String nextId;
    public String nextTitle;
    /**
     * Unlike nextId and nextTitle, chapterId, cover, title and desp keep their previous values
     * when a new intent leaves the extra empty.
     */
    public String chapterId;

    public String cover;
    public String title;
    public String desp;
    /**
     * Created on the first successful parse in loadChapters; while it is null, the list, footer
     * and layout manager have not been built yet.
     */
    public CartoonImageAdapter imageAdapter;
    public ChapterFooterView footerView;
    public AppLinerLayoutManager layoutManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChapterPresenter();
        // Registers this activity as the presenter's view, so chapter results come back through
        // showBookChapters and showErrorView.
        presenter.attachView(this);
        setContentView(R.layout.activity_cartoon_image);
        // Reads the chapter JSON from the launching intent; the activity finishes itself if the
        // JSON is missing or yields no images.
        loadChapters(getIntent());
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the ad manager for the configured channel, paired with the pause in onPause.
        AdManager.getInstance().resume(ConfigManager.getInstance().getChannel());
    }

    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().pause();
    }

    @Override
    public void lastChapter() {
        // Going back to the previous chapter simply leaves this screen.
        onBackPressed();
    }

    @Override
    public void nextChapter() {
        // With no next title there is no known next chapter, so the chapter list screen opens with
        // the comic's id, cover, title and description.
        if (TextUtils.isEmpty(nextTitle)) {
            Intent intent = new Intent(getContext(), ChapterMoreActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", chapterId);
            intent.putExtra("cover", cover);
            intent.putExtra("title", title);
            intent.putExtra("desp", desp);
            startActivity(intent);
        } else {
            tryUnlockChapter();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a relaunch is delivered to this instance, loadChapters refreshes the fields and the
        // list in place.
        loadChapters(intent);
    }

    /**
     * Parses the chapters extra as ChapterInfo JSON and shows its image list. Any exception during
     * parsing or list setup is printed and swallowed. The finally block then updates the footer
     * title and finishes the activity when no images were obtained, so invalid JSON, a null
     * ChapterInfo or an empty list all close the screen. When images are shown, an interstitial
     * load is scheduled.
     */
    public final void loadChapters(Intent intent) {
        String chapters = intent.getStringExtra("chapters");
        // Without chapter JSON there is nothing to show, so the screen closes before any field is
        // touched.
        if (TextUtils.isEmpty(chapters)) {
            finish();
            return;
        }
        nextId = intent.getStringExtra("next_id");
        nextTitle = intent.getStringExtra("next_title");
        if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
            chapterId = intent.getStringExtra("id");
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("cover"))) {
            cover = intent.getStringExtra("cover");
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            title = intent.getStringExtra("title");
        }

        if (!TextUtils.isEmpty(intent.getStringExtra("desp"))) {
            desp = intent.getStringExtra("desp");
        }
        List<ChapterImage> chapterImages = null;

        try {
            // The TypeToken gives Gson the target type; a malformed string throws, the exception
            // is caught below, and chapterImages stays null.
            ChapterInfo chapterInfo = new Gson().fromJson(chapters, new TypeToken<ChapterInfo>() {
            }.getType());
            chapterImages = chapterInfo != null ? chapterInfo.getList() : null;

            // The list, layout manager, click handler and footer are built only once per activity
            // instance; later intents only swap the data.
            if (imageAdapter == null) {
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.image_recycler_view);
                layoutManager = new AppLinerLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);

                imageAdapter = new CartoonImageAdapter(null);
                imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Each item carries its ChapterImage as the view tag; tapping an image
                        // without a jump URL does nothing.
                        if (view.getTag() == null || !(view.getTag() instanceof ChapterImage)) {
                            return;
                        }
                        ChapterImage chapterImage = (ChapterImage) view.getTag();
                        if (!TextUtils.isEmpty(chapterImage.getJump_url())) {
                            JumpHelper.openUrl(chapterImage.getJump_url());
                        }
                    }
                });

                footerView = new ChapterFooterView(this);
                // The footer reaches nextChapter and lastChapter through this listener.
                footerView.setListener(this);
                imageAdapter.addFooterView(footerView);

                recyclerView.setAdapter(imageAdapter);
            }
            // Replaces the previous chapter's images; a null list leaves the adapter empty, and
            // the finally block then finishes the activity.
            imageAdapter.setNewData(chapterImages);
            if (layoutManager != null) {
                // Jumps back to the first image, so a new chapter does not open at the previous
                // scroll position.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            // Posts a fixed event string through the event bus helper after each successful
            // display.
            EventBusHelper.getInstance().post("e");
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (footerView != null) {
                // Runs even after a failed parse, so the footer shows the new next title or the
                // fallback label.
                footerView.setNextChapterTitle(getNextTitleOrDefault());
            }
            // For example, a list of zero images closes the screen, while a list of three images
            // keeps it open and queues an interstitial.
            if (chapterImages == null || chapterImages.size() <= 0) {
                finish();
            } else {
                InterstitialAdManager.getInstance().scheduleLoad();
            }
        }
    }

    /**
     * Falls back to UN_ALL_CHAPTER when nextTitle is null or empty, for example after an intent
     * with no next_title extra.
     */
    public final String getNextTitleOrDefault() {
        return TextUtils.isEmpty(nextTitle) ? UN_ALL_CHAPTER : nextTitle;
    }

    @Override
    public void showBookChapters(ChapterInfo chapterInfo) {
        closeLoadingDialog();
        String chapters = new Gson().toJson(chapterInfo);
        Intent intent = new Intent(this, CartoonImageActivity.class);
        intent.putExtra("chapters", chapters);
        intent.putExtra("id", chapterId);
        intent.putExtra("next_title", chapterInfo.getNext_chapter_title());
        intent.putExtra("next_id", chapterInfo.getNext_chapter_id());
        startActivity(intent);
    }

    @Override
    public void showErrorView(int errorNo, String strMsg) {
        closeLoadingDialog();
        ToastUtil.show(strMsg);
    }

    @Override
    public void showErrorView(int code, String msg, final String cartoonId, final String lessionId) {
        closeLoadingDialog();
        // Dialogs cannot be shown on a finishing activity, so errors that arrive while it closes
        // are dropped once the loading dialog is closed.
        if (isFinishing()) {
            return;
        }
        if (4000 == code) {
            if(LoginManager.getInstance().isVip()) {
                LoginManager.getInstance().openVipPage();
                return;
            }
            RewardAdLauncher.getInstance().requestRewardSimple(AdConstants.channelFour, AdConstants.typeTwo, null).subscribe(new Action1<PostConfig>() {
                @Override
                public void call(PostConfig detailResult) {
                    if (detailResult != null && !TextUtils.isEmpty(detailResult.getAd_code())) {
                        // An is_click of exactly "1" becomes showLoading true, which queryUnlock
                        // receives as "1"; any other value, including null, becomes "0".
                        showUnlockDelayed(cartoonId, lessionId, "1".equals(detailResult.getIs_click()));
                    }
                }
            });

        } else if (code == 0) {
            showCartoonSuperDialog(false);
        } else if (4100 == code) {
            VipInvalidDialog dialog = new VipInvalidDialog(getContext());
            dialog.setTips(ConfigManager.getInstance().getConfigNotNull().getVip_invalid());
            dialog.setCallback(new VipInvalidDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    showRewardAd();
                }
            });
            dialog.show();
        }  else {
            ToastUtil.show(msg);
        }
    }

    /**
     * Shows a wait toast, then after 1200 ms shows a loading dialog and asks the ad service to
     * unlock the chapter. On success the presenter reloads that same chapter, and the result comes
     * back through showBookChapters. On error 4100 the VIP-invalid dialog is offered; any other
     * error message is toasted.
     */
    public final void showUnlockDelayed(final String cartoonId,
                                   final String lessionId,
                                   final boolean showLoading) {

        ToastUtil.show("请稍等...");

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog("查询中,请稍后...");
                AdService.getInstance().queryUnlock(cartoonId, lessionId, AdConstants.typeTwo, showLoading ? "1" : "0", new RequestCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        closeLoadingDialog();
                        if (4100 == code) {
                            VipInvalidDialog dialog = new VipInvalidDialog(getContext());
                            dialog.setTips(ConfigManager.getInstance().getConfigNotNull().getVip_invalid());
                            dialog.setCallback(new VipInvalidDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    showRewardAd();
                                }
                            });
                            // This callback may arrive after the activity has started finishing,
                            // so the dialog is shown only while it has not.
                            if (!isFinishing()) {
                                dialog.show();
                            }
                        } else {
                            ToastUtil.show(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        closeLoadingDialog();
                        // Skips the reload once the activity is finishing or the presenter is
                        // gone.
                        if(!isFinishing() && presenter != null) {
                            presenter.loadChapter(cartoonId, lessionId);
                        }
                    }
                });
            }
        }, 1200);
    }

    @Override
    public void showLoading(String hint) {
        // The hint argument is ignored; the same fixed loading text is always shown.
        showLoadingDialog("获取章节中,请稍等...");
    }

    /**
     * Decides how to load the chapter in nextId. A chapter cached in AppSettings whose free flag
     * equals "1" loads straight away. If the user config's is_youxun is "2" and the ad service
     * reports it enabled, an UnlockDialog must be confirmed first. Otherwise the chapter loads
     * directly. Each path skips the request while the presenter is already loading, so repeated
     * taps do not queue duplicate loads.
     */
    public final void tryUnlockChapter() {
        final Chapter chapter = AppSettings.getInstance().getChapter(nextId);
        if (chapter != null && "1".equals(chapter.getFree())) {
            if (presenter != null && !presenter.isLoading()) {
                presenter.loadChapter(chapterId, nextId);
            }
            return;
        }

        boolean hasLocalAd = AdService.getInstance().isYouxunEnabled();
        //游讯
        if ("2".equals(ConfigManager.getInstance().getUserConfig().getIs_youxun()) && hasLocalAd) {
            UnlockDialog dialog = new UnlockDialog(getContext());
            dialog.setUnlockListener(new UnlockDialog.UnlockListener() {
                @Override
                public void onUnlock() {
                    if (presenter != null && !presenter.isLoading()) {
                        presenter.loadChapter(chapterId, nextId);
                    }
                }
            });
            dialog.show();
        } else {
            if (presenter != null && !presenter.isLoading()) {
                presenter.loadChapter(chapterId, nextId);
            }
        }
    }

    /**
     * VIP users are sent to the VIP page instead. Other users request a type-one reward ad; when
     * it returns an ad code, the ad service is asked to unlock with no comic or chapter ids,
     * passing is_click as given. The outcome is only shown as a toast, and no chapter is reloaded.
     */
    public final void showRewardAd() {
        if(LoginManager.getInstance().isVip()) {
            LoginManager.getInstance().openVipPage();
            return;
        }
        RewardAdLauncher.getInstance().requestRewardSimple(AdConstants.channelFour, AdConstants.typeOne, null).subscribe(new Action1<PostConfig>() {
            @Override
            public void call(PostConfig detailResult) {
                if (detailResult != null && !TextUtils.isEmpty(detailResult.getAd_code())) {
                    AdService.getInstance().queryUnlock(null, null, AdConstants.typeOne, detailResult.getIs_click(), new RequestCallback() {
                        @Override
                        public void onError(int code, String msg) {
                            Toast.makeText(getContext(), "code:" + code + ",msg:" + msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            Toast.makeText(getContext(), "成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
