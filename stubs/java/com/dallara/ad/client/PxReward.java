// Stand-in for the Px ad client SDK (not served): a reward video. loadAd() with an empty advert id answers onAdFailed,
// otherwise onAdLoaded; showAd() plays nothing: exposure, reward and close are reported in order (onAdError if nothing
// was loaded). Main thread, no network.
package com.dallara.ad.client;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class PxReward {
    static final int ERROR_EMPTY_ID = 1;
    static final int ERROR_NOT_LOADED = 2;
    private final String advertId;
    private final PxRewardListener listener;
    private boolean loaded;

    public PxReward(Activity activity, String advertId, PxRewardListener listener) {
        this.advertId = advertId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(advertId)) {
                    listener.onAdFailed(new PxError(ERROR_EMPTY_ID, "advert id is empty"));
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!loaded) {
                    listener.onAdError(new PxError(ERROR_NOT_LOADED, "ad not loaded"));
                    return;
                }
                loaded = false;
                listener.onAdExposed();
                listener.onRewards();
                listener.onAdClosed();
            }
        });
    }
}
