/*
 * Stand-in for the Kuaishou (KS) SDK's splash ad: a fragment with a plain view that reports its
 * show start once on screen, then its show end.
 */
package com.kwad.sdk.api;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import standin.AdStandIn;

public class KsSplashScreenAd extends AdStandIn {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }

    public SplashScreenAdInteractionListener listener;

    public KsSplashScreenAd() {
        super(KsAds.COLOUR, 2);
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        this.listener = listener;
        SplashFragment fragment = new SplashFragment();
        fragment.ad = this;
        return fragment;
    }

    /**
     * This stub reports only show start and show end; the Kuaishou SDK also reports clicks, skips,
     * show errors and download-tip dialogs.
     */
    @Override
    public void onStep(int step) {
        if (step == 0) {
            listener.onAdShowStart();
        } else if (step == 1) {
            listener.onAdShowEnd();
        }
    }

    public static class SplashFragment extends Fragment {
        public KsSplashScreenAd ad;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return ad.splashView(inflater.getContext());
        }
    }
}
