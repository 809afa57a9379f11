/*
 * Mirrors the download state of a com.kwad KsNativeAd on the actionView of a KsMaterialAdView,
 * which registers this listener in bindInteraction for interaction type 1. Idle and failed states
 * restore the ad's own action description.
 */
package com.sylavex.adview;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;

public class KsDownloadListener implements KsAppDownloadListener {
    public final KsMaterialAdView view;
    public final KsNativeAd ad;

    public KsDownloadListener(KsMaterialAdView ksVideoView, KsNativeAd ad) {
        this.view = ksVideoView;
        this.ad = ad;
    }

    @Override
    public void onIdle() {
        view.actionView.setText(ad.getActionDescription());
    }

    @Override
    public void onDownloadStarted() {
        view.actionView.setText("立即下载");
    }

    @Override
    public void onProgressUpdate(int i) {
        // Progress is shown out of 100, e.g. 42 becomes "42/100".
        view.actionView.setText(String.format("%s/100", i));
    }

    @Override
    public void onDownloadFinished() {
        view.actionView.setText("立即安装");
    }

    @Override
    public void onInstalled() {
        view.actionView.setText("立即打开");
    }

    @Override
    public void onDownloadFailed() {
        view.actionView.setText(ad.getActionDescription());
    }
}
