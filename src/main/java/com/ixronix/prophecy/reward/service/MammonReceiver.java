package com.ixronix.prophecy.reward.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.comic.app.ads.service.AdService;

/**
 * MainActivity registers it for installed packages: each install (of an app an ad offered) is
 * reported with the package's name.
 */
public class MammonReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            AdService.getInstance().report("install", intent.getData().getSchemeSpecificPart(), null);
        }
    }
}
