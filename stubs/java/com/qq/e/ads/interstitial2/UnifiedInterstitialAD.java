// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served): an interstitial. A load with an empty pos id answers
// onNoAD, otherwise onADReceive and onVideoCached; show() opens nothing on screen: opened, exposure and closed are
// reported in order, and close() and destroy() have nothing to release. No network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(4001, "posId is empty"));
                    return;
                }
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    public void close() {
    }

    public void destroy() {
    }

    public String getECPMLevel() {
        return "";
    }
}
