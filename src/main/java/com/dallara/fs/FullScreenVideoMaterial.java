package com.dallara.fs;

import android.app.Activity;

/** A loaded interstitial ad, shown full screen. */
public interface FullScreenVideoMaterial {
    void show(Activity activity, ShowListener listener);

    interface ShowListener {
        void onAdShow();

        void onAdClose();

        void onAdClicked();

        void onError();
    }
}
