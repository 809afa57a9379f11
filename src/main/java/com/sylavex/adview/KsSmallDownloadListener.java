/*
 * Updates the action label of a KsSmallMaterialAdView as a com.kwad KsNativeAd download changes
 * state. Started, finished and installed get fixed labels, and idle or failed restore the ad's own
 * action description.
 */
package com.sylavex.adview;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;

public class KsSmallDownloadListener implements KsAppDownloadListener {
    public final KsSmallMaterialAdView view;
    public final KsNativeAd ad;

    public KsSmallDownloadListener(KsSmallMaterialAdView ksVideoView, KsNativeAd ad) {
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
        // Shows progress out of 100, e.g. 7 becomes "7/100".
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
