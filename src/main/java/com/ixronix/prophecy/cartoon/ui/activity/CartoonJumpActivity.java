/*
 * Gates entry to the special-topic list behind ad readiness and a reward ad. If the ad service is
 * not ready, a dialog is shown that finishes the activity when dismissed. Otherwise VIP users are
 * sent to the VIP page, and other users must get a reward ad that returns an ad code before
 * CartoonTitlesActivity opens with the configured title and this activity finishes.
 */
package com.ixronix.prophecy.cartoon.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixronix.prophecy.adGoogle.entity.PostConfig;
import com.ixronix.prophecy.base.BaseTopActivity;

import ads.AdConstants;
import ads.promo.RewardAdLauncher;
import app.dialog.deblocking.DeblockingDialog;
import lib.comic.app.ads.service.AdService;
import app.main.core.user.login.LoginManager;
import app.core.common.util.ConfigManager;
import app.main.core.util.ToastUtil;
import rx.functions.Action1;

/**
 * 漫画专场
 */
public class CartoonJumpActivity extends BaseTopActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Runs for the first launch and for every new intent; the intent's extras are not read.
     */
    public final void handleIntent(Intent intent) {
        boolean hasLocalAd = AdService.getInstance().isReady();
        if (!hasLocalAd) {
            showSuperDIalog();
            return;
        }

        try {
            ToastUtil.show("请稍等...");
            if(LoginManager.getInstance().isVip()) {
                LoginManager.getInstance().openVipPage();
                // VIP users skip the reward ad and leave through the VIP page, and this activity
                // is not finished here.
                return;
            }
            RewardAdLauncher.getInstance().requestRewardSimple(AdConstants.channelFour, AdConstants.typeCartoonJump, null).subscribe(new Action1<PostConfig>() {
                @Override
                public void call(PostConfig detailResult) {
                    // Without an ad code nothing happens and this screen stays open.
                    if (detailResult != null && !TextUtils.isEmpty(detailResult.getAd_code())) {
                        Intent jump = new Intent(getContext(), CartoonTitlesActivity.class);
                        jump.putExtra("title", ConfigManager.getInstance().getConfigNotNull().getZhuanchang());
                        startActivity(jump);
                        finish();
                    }
                }
            });

        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any failure while starting the ad request closes the screen.
            finish();
        }
    }

    public void showSuperDIalog() {
        try {
            DeblockingDialog deblockingDialog = new DeblockingDialog(getContext());
            deblockingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing the dialog by any means ends this screen.
                    finish();
                }
            });
            deblockingDialog.show();
        } catch (Throwable ex) {
            ex.printStackTrace();
            finish();
        }
    }
}
