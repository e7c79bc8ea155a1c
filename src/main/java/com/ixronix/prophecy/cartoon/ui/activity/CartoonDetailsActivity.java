/*
 * Shows the details screen for one cartoon, identified by the "id" intent extra, and hands chapter
 * reading off to CartoonImageActivity. loadFromIntent creates and attaches a
 * CartoonDetailsPresenter and asks it for details. The presenter calls back into the view methods
 * here: requst to show progress, showDetails to bind the data, the showErrorView overloads on
 * failure, and followSuccess, likeSuccess and showChapters after user actions. Follow and like
 * state lives in the string flags "0"/"1", which the success callbacks flip and bindDetails reads.
 * Locked chapters go through login, a reward ad and a delayed unlock request before the chapter is
 * loaded again.
 */
package com.ixronix.prophecy.cartoon.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.ixronix.prophecy.Cartoon;
import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.adGoogle.photo.ExpressAdView;
import com.ixronix.prophecy.base.BaseActivity;
import com.ixronix.prophecy.cartoon.entity.CartoonDetails;
import com.ixronix.prophecy.cartoon.entity.Category;
import com.ixronix.prophecy.cartoon.entity.Chapter;
import com.ixronix.prophecy.cartoon.entity.ChapterInfo;
import com.ixronix.prophecy.cartoon.entity.Chat;
import com.ixronix.prophecy.cartoon.entity.DeblockingStatus;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonChaptersAdapter;
import com.ixronix.prophecy.cartoon.ui.adapter.CartoonChatsAdapter;
import com.ixronix.prophecy.cartoon.ui.view.RecommendCartoons;
import com.ixronix.prophecy.model.AppLinerLayoutManager;
import com.ixronix.prophecy.views.CartoonTextView;
import com.ixronix.prophecy.views.StatusDataView;
import com.traduce.archive.hijacker.R;
import com.umeng.analytics.MobclickAgent;

import app.main.core.user.login.LoginManager;
import ads.AdConstants;
import ads.promo.InterstitialAdManager;
import ads.promo.RewardAdLauncher;
import app.main.core.cartoon.AdManager;
import app.comic.core.cartoon.contract.CartoonDetailsView;
import app.cartoon.presenter.CartoonDetailsPresenter;
import app.dialog.deblocking.ChapterListDialog;
import app.dialog.deblocking.UnlockDialog;
import app.dialog.deblocking.VipInvalidDialog;
import app.core.common.observable.DataObservable;
import app.core.common.view.RoundOutlineProvider;
import app.main.core.helper.EventBusHelper;
import core.common.app.api.callback.RequestCallback;
import lib.comic.app.ads.service.AdService;
import lib.comic.app.util.AppSettings;
import app.core.common.util.ConfigManager;
import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;
import app.main.core.util.ToastUtil;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Each loadFromIntent call builds a fresh presenter, so the presenter field is replaced whenever a
 * new intent arrives with a usable id.
 */
public class CartoonDetailsActivity extends BaseActivity<CartoonDetailsPresenter> implements CartoonDetailsView, Observer {
    /**
     * Holds the title bar whose background alpha follows the scroll position; it starts fully
     * transparent.
     */
    public View titleBarView;
    /**
     * Measured height of tool_layout, set once by a global layout listener; the scroll listener
     * divides by it when computing the title bar alpha.
     */
    public int toolLayoutHeight;
    /**
     * Status bar height plus 49dp, also applied to view_margin so that content starts below the
     * overlaid title bar.
     */
    public int titleBarHeight;

    /**
     * Last details received in showDetails; null until the first successful load, so readers check
     * it first.
     */
    public CartoonDetails cartoonDetails;
    /**
     * Created lazily on the first bindChapters call and reused afterwards; its data also feeds
     * next-chapter lookups and the chapter list dialog.
     */
    public CartoonChaptersAdapter chaptersAdapter;
    public CartoonChatsAdapter chatsAdapter;
    public RecommendCartoons recommendView;
    public StatusDataView loadingView;

    /**
     * Taken from the "id" intent extra; an empty value finishes the activity before any request is
     * made.
     */
    public String cartoonId;
    /**
     * "1" means followed and any other value means not followed; it is overwritten by showDetails
     * and flipped by followSuccess.
     */
    public String followFlag = "0";


    /**
     * Same "1"/other convention as followFlag, filled from the details' user_up field.
     */
    public String likeFlag = "0";

    /**
     * Found and configured only once, on the first initAdView call that meets the ad constant
     * checks.
     */
    public ExpressAdView adView;

    /**
     * Runs on every showDetails, but the null check lets setup happen only once. Both statusOpen
     * and emptyKey must be non-empty, otherwise no ad view is set up.
     */
    public final void initAdView() {
        if (adView == null && !TextUtils.isEmpty(AdConstants.statusOpen) && !TextUtils.isEmpty(AdConstants.emptyKey)) {
            adView = findViewById(R.id.ad_view);
            // Ad width is the screen width less 10 pixels, for example 1080 - 10 = 1070 on a
            // 1080-pixel screen.
            adView.setAdWidth(ScreenUtil.getInstance().getScreenWidth() - 10);
            adView.setAdSource(AdConstants.statusOpen);
            adView.setAdPost(AdConstants.emptyKey);
            adView.setAdType(AdConstants.channelTwo);

            // When the ad switch is on, loading waits until AppSettings reports the ad as ready
            // and is skipped otherwise. When the switch is off, loadAd is called at once.
            if (AppSettings.getInstance().isAdSwitchOn()) {
                if (AppSettings.getInstance().isAdReady()) {

                    adView.loadAd();
                }
            } else {
                adView.loadAd();
            }
        }
    }

    /**
     * Left empty because setup happens in onCreate through loadFromIntent, and data arrives
     * through showDetails.
     */
    @Override
    public void initData() {

    }

    /**
     * Called after presenter.toggleFollow succeeds. Nothing here re-reads the server state; the
     * local flag is inverted and the icon redrawn.
     */
    @Override
    public void followSuccess() {
        if (isFinishing()) return;
        closeLoadingDialog();
        // Inverts the flag: "1" becomes "0", and "0" or any other value, null included, becomes
        // "1".
        followFlag = "1".equals(followFlag) ? "0" : "1";
        ((ImageView) findViewById(R.id.ic_follow_status)).setImageResource("1".equals(followFlag) ? R.drawable.ic_jihx_rrwz_follow : R.drawable.ic_lety_follow_egtuv_false);
        // Posts "d" on the event bus after a follow change.
        EventBusHelper.getInstance().post("d");
    }

    /**
     * Counterpart of followSuccess for the like button: it flips likeFlag the same way and swaps
     * the icon, but posts no event.
     */
    @Override
    public void likeSuccess() {
        if (isFinishing()) return;
        closeLoadingDialog();
        likeFlag = "1".equals(likeFlag) ? "0" : "1";
        ((ImageView) findViewById(R.id.iv_like)).setImageResource("1".equals(likeFlag) ? R.drawable.ic_ahom_dqajes_like : R.drawable.ic_twlum_like_nib_false);
    }

    /**
     * Serializes the loaded chapter with Gson and opens CartoonImageActivity with it. The cartoon
     * id, next chapter title and id, and the cover, title and intro are passed as extras, the last
     * three only once details have loaded.
     */
    @Override
    public void showChapters(ChapterInfo chapters, String chapterId, int position) {
        if (isFinishing()) return;
        closeLoadingDialog();

        // The next chapter id comes from the adapter's chapter list and the clicked position. Null
        // data is passed when no adapter exists yet.
        String nextId = AppSettings.getInstance().getNextChapterId(chaptersAdapter != null ? chaptersAdapter.getData() : null,
                position);
        // The chapter info travels as a JSON string in the "chapters" extra, so the receiving
        // activity has to parse it back.
        String jsonStr = new Gson().toJson(chapters);
        Intent intent = new Intent(getContext(), CartoonImageActivity.class);
        intent.putExtra("chapters", jsonStr);
        intent.putExtra("id", cartoonId);

        intent.putExtra("next_title", chapters.getNext_chapter_title());
        intent.putExtra("next_id", nextId);

        if (cartoonDetails != null) {
            intent.putExtra("cover", cartoonDetails.getCover());
            intent.putExtra("title", cartoonDetails.getTitle());
            intent.putExtra("desp", cartoonDetails.getIntro());

        }
        // Adds FLAG_ACTIVITY_NEW_TASK to the reader intent before it is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);

    }

    /**
     * Binds a successful details load. The flags must be set before bindDetails, because
     * bindDetails picks the follow and like icons from followFlag and likeFlag.
     */
    @Override
    public void showDetails(CartoonDetails details) {
        if (isFinishing()) return;
        cartoonDetails = details;
        followFlag = details.getFollow();
        likeFlag = cartoonDetails.getUser_up();


        // Hides the full-screen loading view that requst("1") or a previous error left visible.
        if (loadingView != null) {
            loadingView.hide();
            loadingView.setVisibility(View.GONE);
        }
        bindDetails(cartoonDetails);
        bindCategories(cartoonDetails.getCategory());
        bindChapters(cartoonDetails.getRecord_id(), cartoonDetails.getChapters());
        bindChats(cartoonDetails.getComment());
        initAdView();
        // The interstitial is scheduled only when the book_details_enter switch in the remote
        // config is "1".
        if ("1".equals(ConfigManager.getInstance().getSwitches().getBook_details_enter())) {
            InterstitialAdManager.getInstance().scheduleLoad();
        }
        // Recommendations are requested with page "2" only when the view has no data yet, so
        // reloads keep the list already shown.
        if (recommendView == null) recommendView = findViewById(R.id.recommend);
        if (!recommendView.hasData()) recommendView.loadPage("2");
    }

    /**
     * Error path that only closes the dialog and shows a toast; unlike the two-argument overload
     * it leaves the loading view as it is.
     */
    @Override
    public void showErrorView(int code, String message, String detail) {
        if (!isFinishing()) {
            closeLoadingDialog();
            ToastUtil.showToast(message);
        }
    }

    /**
     * Error path for the details load: the loading view switches to its error state, whose refresh
     * listener calls loadDetails again, and a toast is also shown.
     */
    @Override
    public void showErrorView(int code, String message) {
        if (isFinishing()) return;
        closeLoadingDialog();
        if (loadingView != null) {
            loadingView.showError(message);
        }

        ToastUtil.showToast(message);
    }

    /**
     * Handles chapter-opening failures by code. 4000 needs login and then a reward ad before the
     * delayed unlock. 0 opens showCartoonSuperDialog(false). 4100 shows the VIP-invalid dialog.
     * Any other code only shows a toast.
     */
    @Override
    public void showErrorView(int code, String message, String firstId, String secondId) {
        if (isFinishing()) return;
        closeLoadingDialog();
        if (isFinishing()) return;

        if (4000 == code) {
            // A logged-out user is sent to login and the reward flow stops; the user has to tap
            // the chapter again afterwards.
            if (!LoginManager.getInstance().isLoggedIn()) {
                LoginManager.getInstance().login();
                return;
            }
            // Requests a reward ad of typeTwo on channelFour. The subscriber continues only when a
            // config with a non-empty ad code comes back.
            RewardAdLauncher.getInstance().requestRewardSimple(AdConstants.channelFour, AdConstants.typeTwo, null).subscribe(new rx.functions.Action1<PostConfig>() {
                @Override
                public void call(PostConfig config) {
                    if (config == null || TextUtils.isEmpty(config.getAd_code())) return;
                    // is_click "1" becomes true, which ChapterQueryTask later sends as "1" in the
                    // unlock request; any other value becomes "0".
                    showDelayedLoading(firstId, secondId, "1".equals(config.getIs_click()));
                }
            });
        } else if (code == 0) {
            showCartoonSuperDialog(false);
        } else if (4100 == code) {
            // Confirming the dialog starts reloadCommendAd, the same reward and unlock path used
            // by VipRetryListener.
            VipInvalidDialog dialog = new VipInvalidDialog(getContext());
            dialog.setTips(ConfigManager.getInstance().getStrings().getVip_invalid());
            dialog.setCallback(new VipInvalidDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    reloadCommendAd();
                }
            });
            dialog.show();
        } else {
            ToastUtil.showToast(message);
        }
    }

    /**
     * Runs a reward ad of typeOne and then an unlock request with null ids and typeOne. A
     * logged-out user is sent to login instead.
     */
    public final void reloadCommendAd() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().login();
            return;
        }
        RewardAdLauncher.getInstance().requestRewardSimple(AdConstants.channelFour,
                AdConstants.typeOne, null).subscribe(new rx.functions.Action1<PostConfig>() {
            @Override
            public void call(PostConfig config) {
                if (config == null || TextUtils.isEmpty(config.getAd_code())) return;
                // Sends the config's is_click value through unchanged. Both outcomes end in a
                // short toast; the failure toast includes the returned code and message.
                AdService.getInstance().requestAdUnlock(null, null, AdConstants.typeOne, config.getIs_click(),
                        new RequestCallback() {
                            @Override
                            public void onError(int code, String message) {
                                Toast.makeText(CartoonDetailsActivity.this.getContext(),
                                        "失败！code:" + code + ",msg:" + message, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(Object o) {
                                Toast.makeText(CartoonDetailsActivity.this.getContext(), "成功", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
    }

    /**
     * Delayed step of the unlock flow, posted by showDelayedLoading. It shows a loading dialog and
     * asks AdService to unlock the chapter given by firstId and secondId.
     */
    private static class ChapterQueryTask implements Runnable {
        private final CartoonDetailsActivity activity;
        private final String firstId;
        private final String secondId;
        private final boolean isClick;

        ChapterQueryTask(CartoonDetailsActivity activity, String firstId, String secondId, boolean isClick) {
            this.activity = activity;
            this.firstId = firstId;
            this.secondId = secondId;
            this.isClick = isClick;
        }

        /**
         * Runs on the activity's handler after the 1200 ms delay. The boolean becomes "1" or "0"
         * for the unlock request.
         */
        @Override
        public void run() {
            activity.showLoadingDialog("查询中,请稍后...");
            AdService.getInstance().requestAdUnlock(firstId, secondId, AdConstants.typeTwo, isClick ? "1" : "0",
                    new ChapterQueryCallback(this));
        }
    }

    /**
     * Receives the unlock result for a ChapterQueryTask and reaches the activity and ids through
     * that task.
     */
    private static class ChapterQueryCallback extends RequestCallback {
        private final ChapterQueryTask task;

        ChapterQueryCallback(ChapterQueryTask task) {
            this.task = task;
        }

        @Override
        public void onSuccess(Object o) {
            // The dialog is closed before the isFinishing check, so it is dismissed even when the
            // activity is finishing.
            task.activity.closeLoadingDialog();
            if (task.activity.isFinishing()) return;
            if (task.activity.presenter != null) {

                // Loads the unlocked chapter again, with firstId and secondId in the places where
                // other loadChapter calls pass the cartoon id and chapter id. The third argument
                // is looked up from the adapter data by secondId.
                task.activity.presenter.loadChapter(task.firstId, task.secondId, AppSettings.getInstance().findNextChapterId(task.activity.chaptersAdapter != null ? task.activity.chaptersAdapter.getData() : null, task.secondId));
            }
        }

        @Override
        public void onError(int code, String message) {
            task.activity.closeLoadingDialog();
            // A 4100 failure shows the VIP-invalid dialog, whose confirm runs reloadCommendAd
            // through VipRetryListener. Other failures only show the message.
            if (4100 == code) {
                VipInvalidDialog dialog = new VipInvalidDialog(task.activity.getContext());
                dialog.setTips(ConfigManager.getInstance().getStrings().getVip_invalid());
                dialog.setCallback(new VipRetryListener(this));
                dialog.show();
            } else {
                ToastUtil.showToast(message);
            }
        }
    }

    /**
     * Confirm handler for the VIP-invalid dialog raised from an unlock failure; it starts
     * reloadCommendAd on the activity held by the callback's task.
     */
    private static class VipRetryListener implements VipInvalidDialog.ConfirmListener {
        private final ChapterQueryCallback callback;

        VipRetryListener(ChapterQueryCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onConfirm() {
            callback.task.activity.reloadCommendAd();

        }
    }

    /**
     * Shows a short toast and then defers the unlock query by 1200 ms via the handler from
     * BaseActivity.
     */
    public final void showDelayedLoading(String firstId, String secondId, boolean isClick) {
        ToastUtil.showToast("请稍等...");
        getHandler().postDelayed(new ChapterQueryTask(this, firstId, secondId, isClick), 1200);
    }

    /**
     * Shared by onCreate and onNewIntent. It reads the cartoon id, wires the loading view's
     * refresh to loadDetails, and starts a details load through a newly attached presenter.
     */
    public final void loadFromIntent(Intent intent) {
        cartoonId = intent.getStringExtra("id");
        // Without an id there is nothing to load: a toast is shown and the activity finishes
        // before any presenter exists.
        if (TextUtils.isEmpty(cartoonId)) {
            ToastUtil.showToast("缺少必要参数");
            finish();
            return;
        }
        loadingView = findViewById(R.id.loading_view);
        loadingView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadDetails(cartoonId);
                }
            }
        });
        // A new presenter is created for every intent, so a new intent with an id replaces the
        // previous presenter.
        presenter = new CartoonDetailsPresenter();
        presenter.attachView(this);
        presenter.loadDetails(cartoonId);
    }

    /**
     * The layout must be set before loadFromIntent, because loadFromIntent looks up loading_view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_details);
        // Registers the activity with the event bus before the first load starts.
        EventBusHelper.getInstance().register(this);
        loadFromIntent(getIntent());

    }

    /**
     * Reruns the whole load with the new intent's id. An empty id here finishes the activity as
     * well.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadFromIntent(intent);
    }

    /**
     * Empties the chapter adapter and asks AppSettings to clear its chapters once the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chaptersAdapter != null) {
            chaptersAdapter.setNewData(null);
        }
        AppSettings.getInstance().clearChapters(null);
    }

    /**
     * Free chapters, marked with free "1", load at once. For other chapters, when is_youxun is "2"
     * and the user is VIP, an unlock dialog is shown first; otherwise they load directly.
     */
    public final void openChapter(final Chapter chapter, final int position) {
        if (chapter == null || presenter == null) return;
        if ("1".equals(chapter.getFree())) {
            presenter.loadChapter(cartoonId, chapter.getId(), position);
            return;
        }
        boolean isVip = AdService.getInstance().isVip();
        // Both conditions must hold for the confirmation dialog; for example a VIP user whose
        // is_youxun is "1" skips the dialog.
        if ("2".equals(ConfigManager.getInstance().getUserInfo().getIs_youxun()) && isVip) {

            UnlockDialog unlockDialog = new UnlockDialog(getContext());
            unlockDialog.setUnlockListener(new UnlockDialog.UnlockListener() {
                @Override
                public void onUnlock() {
                    // Checks again on confirm, since the presenter is read only when the dialog
                    // callback fires.
                    if (chapter == null || presenter == null) return;
                    presenter.loadChapter(cartoonId, chapter.getId(), position);
                }
            });
            unlockDialog.show();
        } else {
            presenter.loadChapter(cartoonId, chapter.getId(), position);
        }
    }

    /**
     * Sizes the status bar spacer and title bar, wires the click handlers and labels, and on API
     * 23 and above fades the title bar with scrolling.
     */
    @Override
    public void initViews() {
        int statusHeight = ScreenUtil.getInstance().getStatusBarHeight(getContext());
        findViewById(R.id.statusbar_view).getLayoutParams().height = statusHeight;
        // For example a 24-pixel status bar and 49dp of 98 pixels at 2x density give a title bar
        // height of 122 pixels.
        titleBarHeight = statusHeight + ScreenUtil.getInstance().dp(49);
        findViewById(R.id.view_margin).getLayoutParams().height = titleBarHeight;
        // One listener serves all the title and action buttons and branches on the clicked view's
        // id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_title:
                        CartoonDetailsActivity.this.onBackPressed();
                        break;
                    case R.id.btn_follow:
                        // isProcessing guards against a second toggle while a request is still
                        // running, so quick double taps do not flip the state twice.
                        if (presenter != null && !presenter.isProcessing()) {
                            presenter.toggleFollow(cartoonId);
                        }
                        break;
                    case R.id.btn_like:
                        if (presenter != null && !presenter.isProcessing()) {
                            presenter.toggleLike(cartoonId);
                        }
                        break;
                    case R.id.btn_more_commend:
                        // The extra reward ad for recommendations needs a logged-in user;
                        // otherwise login is started and the click ends there.
                        if (!LoginManager.getInstance().isLoggedIn()) {
                            LoginManager.getInstance().login();
                            return;
                        }

                        // The result is subscribed to but not acted on here.
                        RewardAdLauncher.getInstance().requestRewardSimple(AdConstants.channelFour, AdConstants.channelZero, null).subscribe(new rx.functions.Action1<PostConfig>() {
                            @Override
                            public void call(PostConfig postConfig) {
                            }
                        });
                        break;
                    case R.id.tv_last_chapter:
                        // The tag is set by bindDetails only when the details carry a non-empty
                        // record id; without it the click does nothing.
                        if (v.getTag() != null) {
                            final String recordId = (String) v.getTag();
                            if (presenter != null) {
                                presenter.loadChapter(cartoonId, recordId, AppSettings.getInstance().findNextChapterId(chaptersAdapter != null ? chaptersAdapter.getData() : null, recordId));
                            }
                        }
                        break;
                    case R.id.btn_chapter:
                        // The chapter list dialog opens only after bindChapters has created the
                        // adapter, and it is seeded with the adapter's data and current selection.
                        if (chaptersAdapter != null) {
                            ChapterListDialog dialog = new ChapterListDialog(getContext());
                            dialog.setCoverUrl(cartoonDetails != null ? cartoonDetails.getCover() : null);
                            dialog.setData(chaptersAdapter.getData(), chaptersAdapter.getSelectedChapterId());
                            dialog.setChapterSelectListener(new ChapterListDialog.ChapterSelectListener() {
                                @Override
                                public void onChapterSelected(Chapter chapter, int position) {
                                    // Marks the picked chapter as selected in the horizontal list
                                    // before opening it, so both lists agree.
                                    chaptersAdapter.setSelectedChapterId(chapter.getId());
                                    chaptersAdapter.notifyDataSetChanged();
                                    openChapter(chapter, position);
                                }

                                @Override
                                public void onMore() {
                                    // Records a "more_chapter" analytics event, then asks
                                    // AdService for the deblocking status of this cartoon.
                                    MobclickAgent.onEvent(Cartoon.getInstance().getApplicationContext(), "more_chapter");

                                    showLoadingDialog("请稍等...");
                                    AdService.getInstance().requestDeblocking(cartoonId, new RequestCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            closeLoadingDialog();
                                            if (isFinishing()) return;
                                            if (o == null || !(o instanceof DeblockingStatus)) return;
                                            // A numCode of "1" ends here without opening the full
                                            // chapter page; any other value opens
                                            // ChapterMoreActivity with the cover, title, intro and
                                            // id, if details have loaded.
                                            if ("1".equals(((DeblockingStatus) o).getNumCode())) return;
                                            if (cartoonDetails != null) {
                                                Intent intent = new Intent(getContext(), ChapterMoreActivity.class);
                                                intent.putExtra("cover", cartoonDetails.getCover());
                                                intent.putExtra("title", cartoonDetails.getTitle());
                                                intent.putExtra("desp", cartoonDetails.getIntro());
                                                intent.putExtra("id", cartoonId);
                                                startActivity(intent);

                                            }
                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            closeLoadingDialog();
                                            ToastUtil.showToast(message);
                                        }
                                    });
                                }
                            });
                            dialog.show();
                        }
                        break;
                }
            }
        };
        findViewById(R.id.ll_title).setOnClickListener(clickListener);
        findViewById(R.id.btn_follow).setOnClickListener(clickListener);
        findViewById(R.id.tv_last_chapter).setOnClickListener(clickListener);
        findViewById(R.id.btn_like).setOnClickListener(clickListener);
        findViewById(R.id.btn_more_commend).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tv_follow)).setText(ConfigManager.getInstance().getStrings().getFollow());
        ((TextView) findViewById(R.id.tv_chapter_title)).setText(ConfigManager.getInstance().getStrings().getDetails_chapter());
        ((TextView) findViewById(R.id.tv_more)).setText(ConfigManager.getInstance().getStrings().getDetails_commend());

        TextView btnViewAll = findViewById(R.id.btn_chapter);
        btnViewAll.setText(ConfigManager.getInstance().getStrings().getDetails_chapter_list());
        btnViewAll.setOnClickListener(clickListener);
        // Measures tool_layout after its first layout pass and removes the listener, so
        // toolLayoutHeight is written only once.
        findViewById(R.id.tool_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolLayoutHeight = findViewById(R.id.tool_layout).getMeasuredHeight();


                findViewById(R.id.tool_layout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        titleBarView = findViewById(R.id.ll_title);
        titleBarView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        // The alpha is set on a mutated drawable so that the change applies to this title bar's
        // background only.
        titleBarView.getBackground().mutate().setAlpha(0);

        NestedScrollView scrollView = findViewById(R.id.scroll_view);

        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // bar keeps its transparent background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Fade the title bar in as the content scrolls up to the tool layout height
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (titleBarView == null || titleBarView.getBackground() == null) return;
                // scrollY is clamped to toolLayoutHeight before scaling to 0-255. With a height of
                // 300, scrollY 150 gives 150 / 300 * 255 = 127.5, set as 127; scrollY 450 is
                // clamped to 300 and gives 255.
                float alpha = (float) (scrollY > toolLayoutHeight ? toolLayoutHeight : scrollY) / (float) toolLayoutHeight * 255;
                titleBarView.getBackground().mutate().setAlpha((int) alpha);
            }
        });
    }

    /**
     * Fills the header from the details: follow and like icons from the flags, title, intro,
     * formatted like and view counts, last-read chapter label, rounded cover and blurred
     * background.
     */
    public final void bindDetails(CartoonDetails details) {
        ((ImageView) findViewById(R.id.ic_follow_status)).setImageResource("1".equals(followFlag) ? R.drawable.ic_jihx_rrwz_follow : R.drawable.ic_lety_follow_egtuv_false);
        ((ImageView) findViewById(R.id.iv_like)).setImageResource("1".equals(likeFlag) ? R.drawable.ic_ahom_dqajes_like : R.drawable.ic_twlum_like_nib_false);
        ((TextView) findViewById(R.id.tv_desc)).setText(details.getIntro());
        ((TextView) findViewById(R.id.tv_name)).setText(details.getTitle());
        ((TextView) findViewById(R.id.tv_like)).setText(String.format(ConfigManager.getInstance().getStrings().getDetails_like(), ConfigManager.getInstance().formatCount(details.getUp_num(), true)));
        ((TextView) findViewById(R.id.tv_view)).setText(String.format(ConfigManager.getInstance().getStrings().getDetails_look(), ConfigManager.getInstance().formatCount(details.getView_num(), true)));

        TextView lastChapter = findViewById(R.id.tv_last_chapter);

        // The record id stored as the tag is what the tv_last_chapter click later loads.
        if (!TextUtils.isEmpty(details.getRecord_id())) {
            lastChapter.setTag(details.getRecord_id());
        }

        // The label comes from the record id's position in the details' chapter list. When that
        // list is null or empty, the adapter's current data is used, and with no adapter the old
        // text stays.
        if (details.getChapters() != null && details.getChapters().size() > 0) {
            lastChapter.setText(ConfigManager.getInstance()
                    .formatChapterLabel(AppSettings.getInstance()
                            .findChapterPosition(details.getChapters(), details.getRecord_id())));
        } else if (chaptersAdapter != null) {
            lastChapter.setText(ConfigManager.getInstance()
                    .formatChapterLabel(AppSettings.getInstance()
                            .findChapterPosition(chaptersAdapter.getData(), details.getRecord_id())));
        }

        ImageView cover = findViewById(R.id.ic_cover);
        // setOutlineProvider is available from API 21 only, so older devices show the cover
        // without the 5dp round outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp(5)));
        }
        ImageLoader.getInstance().loadImage(cover, details.getCover());
        ImageView imageView = findViewById(R.id.top_bg);
        try {
            // The background is the same cover, center-cropped, blurred with radius 45 and cached
            // as source data, with one drawable as both placeholder and error image.
            com.bumptech.glide.request.BaseRequestOptions options = new com.bumptech.glide.request.RequestOptions()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.ic_rxfm_back_xqsxic_bg)
                    .error(R.drawable.ic_rxfm_back_xqsxic_bg);
            options.transform(new jp.wasabeef.glide.transformations.BlurTransformation(45));
            Glide.with(imageView.getContext()).load(details.getCover()).apply(options).into(imageView);
        } catch (Exception e) {
            // A failure while building the blurred request is only printed, so the rest of the
            // screen stays bound.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the category chips from scratch on every call, one outlined CartoonTextView per
     * category with a 20dp radius, 1dp stroke and 12dp text.
     */
    public final void bindCategories(List<Category> data) {

        FlexboxLayout flexboxLayout = findViewById(R.id.categorys);
        // Existing chips are removed before the empty check, so a reload with no categories leaves
        // the layout empty rather than stale.
        flexboxLayout.removeAllViews();

        if (data == null || data.size() <= 0) return;
        for (int i = 0; i < data.size(); i++) {
            Category category = data.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            CartoonTextView categoryView = new CartoonTextView(getContext());
            categoryView.setBackGroundColor(Color.parseColor("#00000000"));
            categoryView.setBackGroundSelectedColor(Color.parseColor("#00000000"));
            categoryView.setRadius(ScreenUtil.getInstance().dp(20));
            categoryView.setStroke(ScreenUtil.getInstance().dp(1));
            // An empty color falls back to "#4A90E2" for both stroke and text; a non-empty value
            // is handed to Color.parseColor as is, which throws IllegalArgumentException on a
            // malformed color string.
            categoryView.setStrokeColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ? "#4A90E2" : category.getColor()));
            categoryView.setTextColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ? "#4A90E2" : category.getColor()));
            categoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            categoryView.setIncludeFontPadding(false);
            // Only a 6dp bottom margin is set, giving vertical spacing between wrapped rows.
            params.setMargins(0, 0, 0, ScreenUtil.getInstance().dp(6));
            categoryView.setPadding(ScreenUtil.getInstance().dp(8), ScreenUtil.getInstance().dp(1), ScreenUtil.getInstance().dp(8), ScreenUtil.getInstance().dp(1));
            categoryView.setText(category.getTitle());
            params.gravity = Gravity.CLIP_VERTICAL;
            flexboxLayout.addView(categoryView, params);
        }
    }

    /**
     * The first call builds the horizontal RecyclerView and adapter, and later calls only update
     * the selected id and replace the data.
     */
    public final void bindChapters(final String chapterId, List<Chapter> data) {
        if (chaptersAdapter == null) {
            RecyclerView recyclerView = findViewById(R.id.chapter_recycler);
            recyclerView.setLayoutManager(new AppLinerLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            chaptersAdapter = new CartoonChaptersAdapter(null, chapterId);
            chaptersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Object tag = view.getTag();
                    // Only a Chapter stored as the item view's tag is opened; any other tag, or
                    // none, ignores the click.
                    if (tag == null || !(tag instanceof Chapter)) return;
                    Chapter chapter = (Chapter) tag;
                    openChapter(chapter, position);
                }
            });

            // Nested scrolling is off so the list does not take part in the enclosing
            // NestedScrollView's nested scrolling, which drives the title bar fade.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(chaptersAdapter);
        }
        // The selection is set before the new data so the rebound rows show the record chapter as
        // selected.
        chaptersAdapter.setSelectedChapterId(chapterId);
        chaptersAdapter.setNewData(data);
    }

    /**
     * Same lazy setup as bindChapters but vertical and without a click handler; each call replaces
     * the comment list.
     */
    public final void bindChats(List<Chat> data) {
        if (chatsAdapter == null) {
            RecyclerView recyclerView = findViewById(R.id.chat_recycler);
            recyclerView.setLayoutManager(new AppLinerLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            chatsAdapter = new CartoonChatsAdapter(null);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(chatsAdapter);
        }
        chatsAdapter.setNewData(data);
    }

    /**
     * Progress hook from the presenter: "1" shows the full-screen loading view, "2", "3" and "4"
     * show the same blocking dialog, and any other code shows nothing.
     */
    @Override
    public void requst(String code) {
        if ("1".equals(code)) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.showLoading();
            }
        } else if ("2".equals(code)) {
            showLoadingDialog("请稍等...");
        } else if ("3".equals(code)) {
            showLoadingDialog("请稍等...");
        } else if ("4".equals(code)) {
            showLoadingDialog("请稍等...");
        }
    }

    /**
     * Pauses the shared AdManager together with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        AdManager.getInstance().pause();
    }

    /**
     * Resumes the shared AdManager with the current ad config from ConfigManager each time the
     * activity comes to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdManager.getInstance().resume(ConfigManager.getInstance().getAdConfig());
    }

    /**
     * Observer callback: a DataObservable update carrying the string "e" reloads the details of
     * the current cartoon, so follow, like and chapter state are fetched again.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof DataObservable) {
            if (arg != null && arg instanceof String
                    && "e".equals(arg)) {
                // Skips the reload when no id has been read yet.
                if (TextUtils.isEmpty(cartoonId)) return;
                if (presenter != null) {
                    presenter.loadDetails(cartoonId);
                }
            }
        }
    }
}
