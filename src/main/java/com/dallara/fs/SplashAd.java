package com.dallara.fs;

import android.view.View;

import com.dallara.fs.download.AdDownloadListener;

/** A loaded splash ad: a ready picture view the host puts into its container. */
public interface SplashAd {
    void setDownloadListener(AdDownloadListener listener);

    void setSplashInteractionListener(SplashInteractionListener listener);

    View getSplashView();

    interface SplashInteractionListener {
        void onAdClicked(View view);

        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();
    }
}
