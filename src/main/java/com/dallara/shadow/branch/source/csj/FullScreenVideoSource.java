/*
 * Displays an SDK full-screen video ad as an interstitial. show stores the activity weakly,
 * installs the interaction callbacks, then displays the ad. Exposures and bar clicks are reported
 * to both the material's event listener and the caller's interstitial listener. Close goes only to
 * the caller, and video completion and skip are ignored.
 */
package com.dallara.shadow.branch.source.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IInterstitialListener;
import com.dallara.shadow.mediation.source.InterstitialMaterial;

import java.lang.ref.WeakReference;

/**
 * 穿山甲全屏视频广告转换
 */
public class FullScreenVideoSource extends InterstitialMaterial {

    public WeakReference<Activity> activityRef;
    public TTFullScreenVideoAd fullScreenAd;

    public FullScreenVideoSource(TTFullScreenVideoAd fullScreenVideoAd) {
        // The data comes from reflection in FullScreenAdConverter, so any of its fields may be
        // unset.
        super(FullScreenAdConverter.convert(fullScreenVideoAd));
        this.fullScreenAd = fullScreenVideoAd;
    }

    @Override
    public int getMaterialType() {
        // A fixed type of 5, separate from the type 2 the converter wrote into the data.
        return 5;
    }

    @Override
    public boolean isDownload() {
        // Always false, so this material never reports itself as a download ad.
        return false;
    }

    @Override
    public void show(final Activity activity, final IInterstitialListener interstitialListener) {
        activityRef = new WeakReference<>(activity);
        // The callbacks are installed before showFullScreenVideoAd so that events from this
        // showing reach them.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdShow();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdClick();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                // A close is passed only to the interstitial listener; the event listener is not
                // told.
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }

        });
        fullScreenAd.showFullScreenVideoAd(activity);
    }
}
