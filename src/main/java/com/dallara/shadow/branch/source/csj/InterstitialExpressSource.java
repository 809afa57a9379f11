/*
 * Displays an SDK express ad as an interstitial. show stores the activity weakly, installs the
 * interaction callbacks and starts rendering. The interstitial is shown only from onRenderSuccess,
 * and only if that activity is still alive and valid. Shows and clicks go to both the material's
 * event listener and the caller's interstitial listener, while dismissal and render failure both
 * report a close to the caller.
 */
package com.dallara.shadow.branch.source.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IInterstitialListener;
import com.dallara.shadow.mediation.source.InterstitialMaterial;

import java.lang.ref.WeakReference;

public class InterstitialExpressSource extends InterstitialMaterial {

    public TTNativeExpressAd expressAd;
    /**
     * Held weakly so a pending render does not keep the activity alive; it is set on each show.
     */
    public WeakReference<Activity> activityRef;

    public InterstitialExpressSource(TTNativeExpressAd nativeExpressAd) {
        super(ExpressAdInfo.convert(nativeExpressAd));
        this.expressAd = nativeExpressAd;
    }

    @Override
    public int getMaterialType() {
        // A fixed material type of 3.
        return 3;
    }

    @Override
    public boolean isDownload() {
        // Always false, so no download tracking applies to this material.
        return false;
    }

    @Override
    public void show(final Activity activity, final IInterstitialListener interstitialListener) {
        activityRef = new WeakReference<>(activity);
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdClick();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdShow();
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is reported as a close, so the caller sees the same ending as a
                // dismissal.
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Reads the weak reference rather than the captured parameter, so if the activity
                // has been collected nothing is shown.
                Activity activity = activityRef.get();
                if (activity != null && ShadowServiceProxy.getInstance().isActivityValid(activity)) {
                    expressAd.showInteractionExpressAd(activity);
                }
            }
        });
        // Render is started only after the listener is set, because display happens inside
        // onRenderSuccess.
        expressAd.render();
    }
}
