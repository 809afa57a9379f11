/*
 * Wraps a UnifiedInterstitialAD together with the activity it was loaded for. Each notify method
 * forwards its event first to the base event listener and then to the IInterstitialListener passed
 * to the latest show call. Material type is fixed at 3, the ad is never a download and is always
 * reported valid.
 */
package com.dallara.shadow.branch.source.gdt;

import android.app.Activity;

import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IInterstitialListener;
import com.dallara.shadow.mediation.source.InterstitialMaterial;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * 广点通插屏广告
 */
public class GdtInterstitialMaterial extends InterstitialMaterial {
    public final Activity activity;
    public UnifiedInterstitialAD interstitialAD;
    /**
     * Null until show is called, and replaced on each show, so events after a second show reach
     * only the newer listener.
     */
    public IInterstitialListener listener;

    public GdtInterstitialMaterial(Activity activity, UnifiedInterstitialAD interstitialAD) {
        super(GdtInterstitialParser.parse(interstitialAD));
        this.activity = activity;
        this.interstitialAD = interstitialAD;
    }

    /**
     * Either receiver may be missing; the event is simply not delivered to it.
     */
    public void notifyClosed() {
        AdLoadCallback callback = getEventListener();
        if (null != callback) {
            callback.onAdClose();
        }
        if (null != listener) {
            listener.onAdClose();
        }
    }

    public void notifyShown() {
        AdLoadCallback callback = getEventListener();
        if (null != callback) {
            callback.onAdShow();
        }
        if (null != listener) {
            listener.onAdShow();
        }
    }

    public void notifyClicked() {
        AdLoadCallback callback = getEventListener();
        if (null != callback) {
            callback.onAdClick();
        }
        if (null != listener) {
            listener.onAdClick();
        }
    }

    /**
     * 返回素材类型
     */
    @Override
    public int getMaterialType() {
        return 3;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    /**
     * 判断获取广告素材是否为下载类型
     *
     * @return true-下载 false-跳转
     */
    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public Activity getActivity() {
        // Returns the activity given at construction, not the one last passed to show.
        return activity;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void show(Activity testActivity, IInterstitialListener listener) {
        this.listener = listener;
        // Shows on the activity given here, which may differ from the stored activity.
        interstitialAD.show(testActivity);
    }
}
