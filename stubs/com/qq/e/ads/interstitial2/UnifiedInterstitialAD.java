/*
 * Stand-in for the Tencent (GDT) SDK's interstitial: a plain view over the activity, shown, then
 * closed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.GdtAds;

import standin.AdStandIn;

public class UnifiedInterstitialAD extends AdStandIn {
    public interface Listener {
        void onShow();

        void onClose();
    }

    public Listener listener;

    public UnifiedInterstitialAD() {
        super(GdtAds.COLOUR, 2);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        play(activity);
    }

    @Override
    public void onStep(int step) {
        if (step == 0) {
            listener.onShow();
        } else if (step == 1) {
            listener.onClose();
        }
    }
}
