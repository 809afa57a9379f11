package com.dallara.shadow.mediation.source;

import android.app.Activity;

import com.dallara.shadow.mediation.api.IInterstitialListener;

public interface IInterstitialMaterial extends AdMaterial {
    void show(Activity activity, IInterstitialListener listener);

    /** False once the ad can no longer be shown (for instance its activity is gone). */
    boolean isValid();
}
