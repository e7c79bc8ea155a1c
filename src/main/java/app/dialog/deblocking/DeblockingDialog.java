/*
 * Shows a full-screen, non-cancelable unlock dialog that lets the user earn progress by watching
 * reward ads, with a muted looping background video or stream behind it. Labels come from the
 * server-driven Deblocking config. One of two layouts is shown, chosen by whether any progress
 * exists. The submit label doubles as a state marker: tapping a set option either starts a
 * reward-ad flow (requestPayUnlock → submitReward → requestUnlockDirect → updateSubmitText) or
 * retries the sync, and updateSubmitText dismisses once AdService reports the unlock. A GIF
 * pointer overlay is kept in the decor view and repositioned after each layout switch.
 */
package app.dialog.deblocking;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.main.entity.Deblocking;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.traduce.archive.hijacker.R;

import app.main.core.user.login.LoginManager;
import ads.AdConstants;
import ads.promo.RewardAdLauncher;
import app.main.core.util.ToastUtil;
import lib.comic.app.ads.service.AdService;
import core.common.app.api.callback.RequestCallback;
import app.main.core.cartoon.AdManager;
import app.core.common.util.ConfigManager;
import app.core.common.util.ImageLoader;
import app.core.common.util.ScreenUtil;
import app.core.common.widget.BaseDialog;

import java.io.IOException;

import rx.functions.Action1;
import pl.droidsonroids.gif.GifImageView;

public class DeblockingDialog extends BaseDialog {

    /**
     * Back press and outside taps cannot close the dialog, so only the configured close buttons or
     * a completed unlock end it.
     */
    public DeblockingDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_super3);
        initView();
    }

    @Override
    public void bindViews() {
        findViewById(R.id.super_status_bar).getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(getContext());
        findViewById(R.id.super_status_bar2).getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(getContext());

        // The five set views share one listener, and each reads the submit label to decide the
        // next step. The loading-error label means the last sync failed, so only the sync is
        // retried. The loading label means a request is still running, so the tap is ignored. Any
        // other label starts a fresh reward-ad flow.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.super_set1:
                    case R.id.super_set2:
                    case R.id.super_set3:
                    case R.id.super_set4:
                    case R.id.super_set5:
                        String status = ((TextView) findViewById(R.id.super_deblocking_submit)).getText().toString();


                        if (ConfigManager.getInstance().getStrings().getLoading_error().equals(status)) {
                            // 重新开锁
                            requestUnlockDirect();
                            return;
                        }
                        if (ConfigManager.getInstance().getStrings().getLoading().equals(status)) {
                            return;
                        }

                        requestPayUnlock();
                        break;

                    case R.id.super_dialog_close:
                    case R.id.super_dialog_close_2:
                        dismiss();
                        break;
                }
            }
        };

        findViewById(R.id.super_set1).setOnClickListener(click);
        findViewById(R.id.super_set2).setOnClickListener(click);
        findViewById(R.id.super_set3).setOnClickListener(click);
        findViewById(R.id.super_set4).setOnClickListener(click);
        findViewById(R.id.super_set5).setOnClickListener(click);

        Deblocking deblock = ConfigManager.getInstance().getConfig().getDeblocking();
        if (deblock != null) {

            // The tabs are filled only when the config yields at least four comma-separated
            // entries, and any extra entries are ignored. With fewer entries, or none, the tab
            // labels keep their layout text.
            String[] s_tabs = splitSubTabs(deblock);
            if (s_tabs != null && s_tabs.length >= 4) {
                ((TextView) findViewById(R.id.super_sub_tab1)).setText(s_tabs[0]);
                ((TextView) findViewById(R.id.super_sub_tab2)).setText(s_tabs[1]);
                ((TextView) findViewById(R.id.super_sub_tab3)).setText(s_tabs[2]);
                ((TextView) findViewById(R.id.super_sub_tab4)).setText(s_tabs[3]);

                ((TextView) findViewById(R.id.super_sub_tab1_2)).setText(s_tabs[0]);
                ((TextView) findViewById(R.id.super_sub_tab2_2)).setText(s_tabs[1]);
                ((TextView) findViewById(R.id.super_sub_tab3_2)).setText(s_tabs[2]);
                ((TextView) findViewById(R.id.super_sub_tab4_2)).setText(s_tabs[3]);
            }
            ((TextView) findViewById(R.id.super_tips)).setText(ConfigManager.getInstance().formatText(deblock.getTips()));
            ((TextView) findViewById(R.id.super_tips_2)).setText(ConfigManager.getInstance().formatText(deblock.getTips()));
            ((TextView) findViewById(R.id.super_sub_title1)).setText(ConfigManager.getInstance().formatText(deblock.getSub_title1()));
            ((TextView) findViewById(R.id.super_sub_title2)).setText(ConfigManager.getInstance().formatText(deblock.getSub_title2()));
            ((TextView) findViewById(R.id.super_set_1_money)).setText(ConfigManager.getInstance().formatText(deblock.getSet_1_money()));
            TextView tag = (TextView) findViewById(R.id.super_tag);
            tag.getPaint().setFakeBoldText(true);
            tag.setText(ConfigManager.getInstance().formatText(deblock.getTag()));

            TextView oldMoney1 = (TextView) findViewById(R.id.super_set_1_money_old);
            TextView oldMoney2 = (TextView) findViewById(R.id.super_set_2_money_old);
            TextView oldMoney3 = (TextView) findViewById(R.id.super_set_3_money_old);
            oldMoney1.setText(ConfigManager.getInstance().formatText(deblock.getSet_1_money_old()));
            ((TextView) findViewById(R.id.super_set_2_title)).setText(ConfigManager.getInstance().formatText(deblock.getSet_2_title()));
            ((TextView) findViewById(R.id.super_set_2_money)).setText(ConfigManager.getInstance().formatText(deblock.getSet_2_money()));
            oldMoney2.setText(ConfigManager.getInstance().formatText(deblock.getSet_2_money_old()));
            ((TextView) findViewById(R.id.super_set_3_title)).setText(ConfigManager.getInstance().formatText(deblock.getSet_3_title()));
            ((TextView) findViewById(R.id.super_set_3_money)).setText(ConfigManager.getInstance().formatText(deblock.getSet_3_money()));
            oldMoney3.setText(ConfigManager.getInstance().formatText(deblock.getSet_3_money_old()));
            ((TextView) findViewById(R.id.super_set_try)).setText(ConfigManager.getInstance().formatText(deblock.getSet_try()));
            TextView receive = (TextView) findViewById(R.id.super_set_recrive);
            receive.getPaint().setFakeBoldText(true);
            receive.setText(ConfigManager.getInstance().formatText(deblock.getSet_recrive()));

            // OR-ing the strike-through flag into the existing paint flags crosses out the old
            // prices without clearing other paint flags.
            oldMoney1.setPaintFlags(oldMoney1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldMoney2.setPaintFlags(oldMoney2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldMoney3.setPaintFlags(oldMoney3.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            ((TextView) findViewById(R.id.super_deblocking_tips)).setText(ConfigManager.getInstance().formatText(deblock.getDeblocking_tips()));
            ((TextView) findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().formatText(deblock.getDeblocking_submit()));
            ImageView iv_header = (ImageView) findViewById(R.id.super_avatar);
            ImageView iv_header_2 = (ImageView) findViewById(R.id.super_avatar_2);
            ((TextView) findViewById(R.id.super_nickname)).setText("游客");
            ((TextView) findViewById(R.id.super_userid)).setText("ID：" + AdService.getInstance().getUserId());
            ((TextView) findViewById(R.id.super_nickname_2)).setText("游客");
            ((TextView) findViewById(R.id.super_userid_2)).setText("ID：" + AdService.getInstance().getUserId());
            ImageLoader.getInstance().load(iv_header, AdService.getInstance().getAvatar());
            ImageLoader.getInstance().load(iv_header_2, AdService.getInstance().getAvatar());


            View sclose = findViewById(R.id.super_dialog_close);
            View sclose_2 = findViewById(R.id.super_dialog_close_2);
            // Close buttons appear only when show_close is "1". A non-empty display value is
            // parsed as a delay in seconds. Otherwise the buttons are set invisible and get no
            // click listener, so they cannot dismiss.
            if ("1".equals(deblock.getShow_close())) {
                if (!TextUtils.isEmpty(deblock.getShow_close_display())) {
                    showCloseAfterDelay(ConfigManager.getInstance().parseDouble(deblock.getShow_close_display()));
                } else {
                    sclose.setVisibility(View.VISIBLE);
                    sclose_2.setVisibility(View.VISIBLE);
                }
                sclose.setOnClickListener(click);
                sclose_2.setOnClickListener(click);
            } else {
                sclose.setVisibility(View.INVISIBLE);
                sclose_2.setVisibility(View.INVISIBLE);
            }
        }

        View root = findViewById(R.id.root_dialog_view);
        View root2 = findViewById(R.id.root_dialog_view_2);
        // A current progress above zero means the user has already started, so the second layout
        // with the progress view is shown instead of the first.
        if (ConfigManager.getInstance().parseInt(AdService.getInstance().getCurrentProgress()) > 0) {
            root.setVisibility(View.INVISIBLE);
            root2.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.VISIBLE);
            root2.setVisibility(View.INVISIBLE);
        }

        // The player is muted and looping, and it starts itself once asynchronous preparation
        // finishes. The asset descriptor is closed right after prepareAsync is called. Any failure
        // is only logged, so the dialog still works without video.
        player = findViewById(R.id.video_player);
        player.setLooping(true);
        player.setVolume(0, 0);
        player.setVideoScalingMode(2);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
            }
        });
        try {
            AssetFileDescriptor afd = getContext().getAssets().openFd("login.mp4");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepareAsync();
            afd.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Before closing, removes the pointer overlay from the decor view and clears the shared
     * dialog-showing flag. It then stops, resets and releases the player and nulls the field, so a
     * later dismiss skips the player block. Player errors are logged so that closing still
     * completes.
     */
    @Override
    public void dismiss() {
        removeHandleView();
        super.dismiss();
        AdManager.getInstance().setDialogShowing(false);
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
                player.release();
                player = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Keeps at most one pointer overlay, because any view with the overlay id is removed before a
     * new one is added. The GIF is 49dp wide and sized to its aspect ratio. It is placed in window
     * coordinates taken from the anchor. Example: with the anchor at super_handel, location (100,
     * 400) and a density of 3, it lands at x = 100 + 156 = 256 and y = 400 + 81 = 481. For any
     * other anchor, x is half the screen width plus 20dp instead.
     */
    public final void addHandleView(View root) {
        ViewGroup rootContentView = (ViewGroup) getWindow().getDecorView();
        if (rootContentView.findViewById(R.id.super_user_handel) != null) {
            rootContentView.removeView(rootContentView.findViewById(R.id.super_user_handel));
        }
        GifImageView imageView = new GifImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.ic_dor_mctcdd_hander);
        int width = ScreenUtil.getInstance().dp2px(49.0F);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(width, height);
        imageView.setId(R.id.super_user_handel);
        imageView.setLayoutParams(layout);
        rootContentView.addView(imageView);
        int[] location = new int[2];
        root.getLocationInWindow(location);
        if (root.getId() == R.id.super_handel) {
            imageView.setX(location[0] + ScreenUtil.getInstance().dp2px(52.0F));
            imageView.setY(location[1] + ScreenUtil.getInstance().dp2px(27.0F));
        } else {
            imageView.setX((ScreenUtil.getInstance().getScreenWidth() / 2) + ScreenUtil.getInstance().dp2px(20.0F));
            imageView.setY(location[1] + ScreenUtil.getInstance().dp2px(27.0F));
        }
    }

    /**
     * Finds the overlay by its fixed id in the decor view. Nothing happens when no overlay exists.
     */
    public final void removeHandleView() {
        ViewGroup rootContentView = (ViewGroup) getWindow().getDecorView();
        if (rootContentView.findViewById(R.id.super_user_handel) != null) {
            rootContentView.removeView(rootContentView.findViewById(R.id.super_user_handel));
        }
    }

    /**
     * Once AdService reports the content as unlocked, a success toast is shown and the dialog
     * closes. Otherwise the submit label shows progress, and the pointer is placed again because
     * the label change may shift the layout.
     */
    public final void updateSubmitText() {
        if (AdService.getInstance().isUnlocked()) {
            ToastUtil.show(ConfigManager.getInstance().getStrings().getSuper_recive_success());
            dismiss();
            return;
        }

        Deblocking deblock = ConfigManager.getInstance().getConfig().getDeblocking();
        if (deblock != null) {
            ((TextView) findViewById(R.id.super_deblocking_submit)).setText(String.format(deblock.getDeblocking_submit(), AdService.getInstance().getCurrentProgress(), AdService.getInstance().getTargetProgress()));
        } else {
            // Without config, the label shows the remaining amount, target minus current. Example:
            // target "10" and current "3" give 7.
            int money = ConfigManager.getInstance().parseInt(AdService.getInstance().getTargetProgress()) - ConfigManager.getInstance().parseInt(AdService.getInstance().getCurrentProgress());
            // 查询距离解锁的金额差值
            String text = String.format(ConfigManager.getInstance().getStrings().getSuper_unlocker(), money);
            ((TextView) findViewById(R.id.super_deblocking_submit)).setText(text);
        }
        placeHandle();
    }

    /**
     * Holds the player while the dialog is open. Both show paths assign it, and dismiss releases
     * it and sets it to null.
     */
    public KSYTextureView player;

    /**
     * Shows the dialog first, so the views exist and the shared dialog-showing flag is set. It
     * then configures the player with the bundled video asset. Finally it refreshes the submit
     * label, which may dismiss at once if the content is already unlocked.
     */
    public final void showWithVideo() {
        super.show();
        AdManager.getInstance().setDialogShowing(true);
        player = findViewById(R.id.video_player);
        player.setLooping(true);
        player.setVolume(0, 0);
        player.setVideoScalingMode(2);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
            }
        });
        try {
            AssetFileDescriptor afd = getContext().getAssets().openFd("login.mp4");
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            player.prepareAsync();
            afd.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        updateSubmitText();
    }

    /**
     * Like showWithVideo, but it streams the given source string directly. The error listener
     * returns false, meaning the error is not marked as handled.
     */
    public void showWithBgm(String bgm) {
        super.show();
        AdManager.getInstance().setDialogShowing(true);
        player = findViewById(R.id.video_player);
        player.setLooping(true);
        player.setVolume(0, 0);
        player.setVideoScalingMode(2);
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return false;

            }
        });
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(bgm);
            player.prepareAsync();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        updateSubmitText();
    }

    /**
     * Uses the configured bgm source when it is non-empty. A missing config or an empty bgm falls
     * back to the bundled video.
     */
    @Override
    public void show() {
        Deblocking deblock = ConfigManager.getInstance().getConfig().getDeblocking();
        if (deblock != null) {
            if (!TextUtils.isEmpty(deblock.getBgm())) {
                showWithBgm(deblock.getBgm());
            } else {
                showWithVideo();
            }
        } else {
            showWithVideo();
        }
    }

    /**
     * The pointer is placed on the next global layout of whichever root is visible, because window
     * locations are only valid after layout. Each listener removes itself, so it places the
     * pointer once per call.
     */
    public final void placeHandle() {
        if (findViewById(R.id.root_dialog_view).getVisibility() == View.VISIBLE) {
            findViewById(R.id.root_dialog_view).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    findViewById(R.id.root_dialog_view).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    addHandleView(findViewById(R.id.super_handel));
                }
            });
        } else {
            findViewById(R.id.root_dialog_view_2).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    findViewById(R.id.root_dialog_view_2).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    addHandleView(findViewById(R.id.super_handel_2));
                }
            });
        }
    }

    /**
     * Users who still need to log in are sent to login instead, and no ad is requested. The flow
     * continues only if the reward result carries a non-empty click marker. Anything else,
     * including a null result, leaves the dialog unchanged.
     */
    public final void requestPayUnlock() {

        if (LoginManager.getInstance().needsLogin()) {
            LoginManager.getInstance().showLogin();
            return;
        }

        RewardAdLauncher.getInstance().requestRewardDefault(AdConstants.channelFour, AdConstants.typeOne, 1, null).subscribe(new Action1<PostConfig>() {
            @Override
            public void call(PostConfig postConfig) {
                if (postConfig != null && !TextUtils.isEmpty(postConfig.getIs_click())) {


                    // Switches to the progress layout and shows the loading label. The loading
                    // label makes further set taps a no-op until the submission ends.
                    DeblockingDialog.this.findViewById(R.id.root_dialog_view_2).setVisibility(View.VISIBLE);
                    DeblockingDialog.this.findViewById(R.id.root_dialog_view).setVisibility(View.GONE);
                    placeHandle();
                    ((TextView) DeblockingDialog.this.findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().getStrings().getLoading());

                    AdService.getInstance().submitReward(null, null, AdConstants.typeOne, postConfig.getIs_click(), new RequestCallback() {
                        @Override
                        public void onError(int code, String message) {
                            // Error code 4100 sets the loading-error label, so a later tap only
                            // retries the sync. It also opens VipInvalidDialog, whose confirm
                            // button restarts the whole reward-ad flow.
                            if (4100 == code) {
                                ((TextView) DeblockingDialog.this.findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().getStrings().getLoading_error());
                                VipInvalidDialog invalidDialog = new VipInvalidDialog(DeblockingDialog.this.getContext());
                                invalidDialog.setTips(ConfigManager.getInstance().getStrings().getVip_free_invalid());
                                invalidDialog.setCallback(new VipInvalidDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        requestPayUnlock();
                                    }
                                });
                                invalidDialog.show();
                                return;
                            }
                            ((TextView) DeblockingDialog.this.findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().getStrings().getSync_error());

                            // For all other errors, the sync-error label is left in place, so a
                            // later tap starts a new ad flow. The raw code and message are shown
                            // in a toast.
                            Toast.makeText(DeblockingDialog.this.getContext(), "code:" + code + ",msg:" + message, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            // After a successful submission, progress is synced from the server
                            // before the label is updated.
                            requestUnlockDirect();
                        }
                    });
                }
            }
        });
    }

    /**
     * 直接显示解密状态 不求看广告
     */
    public final void requestUnlockDirect() {
        // The switch to the progress layout and the loading label mirror the ad path. A failed
        // sync leaves the loading-error label, so the next set tap retries only this sync.
        findViewById(R.id.root_dialog_view_2).setVisibility(View.VISIBLE);
        findViewById(R.id.root_dialog_view).setVisibility(View.GONE);
        placeHandle();
        ((TextView) findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().getStrings().getLoading());
        AdService.getInstance().syncProgress(new RequestCallback() {
            @Override
            public void onError(int code, String message) {
                ((TextView) findViewById(R.id.super_deblocking_submit)).setText(ConfigManager.getInstance().getStrings().getLoading_error());
                Toast.makeText(DeblockingDialog.this.getContext(), "code:" + code + ",msg:" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {
                updateSubmitText();
            }
        });
    }

    /**
     * The time is in seconds. Zero or a negative value shows both close buttons immediately.
     * Otherwise they are hidden and shown after time × 1000 ms, for example 2.5 gives 2500 ms.
     * Runtime failures are logged instead of thrown.
     */
    public final void showCloseAfterDelay(double time) {
        try {

            View sclose = findViewById(R.id.super_dialog_close);
            View sclose_2 = findViewById(R.id.super_dialog_close_2);
            if (time <= 0) {
                sclose.setVisibility(View.VISIBLE);
                sclose_2.setVisibility(View.VISIBLE);
                return;
            }

            sclose.setVisibility(View.INVISIBLE);
            sclose_2.setVisibility(View.INVISIBLE);
            try {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.super_dialog_close).setVisibility(View.VISIBLE);
                        findViewById(R.id.super_dialog_close_2).setVisibility(View.VISIBLE);
                    }
                }, (long) (time * 1000));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits sub_tab on commas, so "a,b,c,d" gives four entries. It returns null when the value is
     * empty, and also when a throwable is caught during the read.
     */
    public final String[] splitSubTabs(Deblocking deblock) {
        try {
            if (!TextUtils.isEmpty(deblock.getSub_tab())) {
                return deblock.getSub_tab().split(",");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

}
