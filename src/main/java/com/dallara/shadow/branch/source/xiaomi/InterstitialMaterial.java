/*
 * Wraps one full-screen SDK ad as a mediation interstitial. show passes a ShowListener to the ad.
 * Show and click events go to the base class's event listener and then to the caller's listener,
 * while close goes only to the caller's listener. Each of them is skipped when it is null.
 */
package com.dallara.shadow.branch.source.xiaomi;

import android.app.Activity;

import com.dallara.fs.FullScreenVideoMaterial;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.impl.InterstitialAdImpl;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IInterstitialListener;
import com.dallara.shadow.mediation.source.BaseInterstitialMaterial;

public class InterstitialMaterial extends BaseInterstitialMaterial {

    public FullScreenVideoMaterial interstitialAd;

    public InterstitialMaterial(FullScreenVideoMaterial interstitialAd) {
        // InterstitialInfoConverter may return null, in which case the base class receives null
        // data.
        super(InterstitialInfoConverter.convert(interstitialAd));
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void markUsed(boolean loop) {
        // The cast throws if the ad is not an InterstitialAdImpl, and InterstitialInfoConverter
        // needs it to be a NativeAdImpl as well, so a usable ad must be both.
        AdBase base = ((InterstitialAdImpl) interstitialAd).getAdBase();
        if (base != null) {
            base.markUsed();
        }
    }

    @Override
    public int getMaterialType() {
        // Every interstitial reports type 3 regardless of the ad's own style.
        return 3;
    }

    @Override
    public boolean isDownload() {
        // Never treated as a download, so no SDK download listener is set up here.
        return false;
    }

    @Override
    public void show(Activity activity, IInterstitialListener listener) {
        interstitialAd.show(activity, new FullScreenVideoMaterial.ShowListener() {
            @Override
            public void onAdShow() {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdShow();
                }
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onAdClose() {
                // Close reaches only the caller's listener; the event listener is not told.
                if (listener != null) {
                    listener.onAdClose();
                }
            }

            @Override
            public void onAdClicked() {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdClick();
                }
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onError() {
            }
        });
    }
}
