package com.dallara.shadow.mediation.source;

import android.app.Activity;

import com.dallara.shadow.mediation.api.IInterstitialListener;
import com.dallara.shadow.mediation.api.MaterialData;

/**
 * Base of the interstitial materials: creative fields from MaterialData, show left to the network.
 */
public abstract class InterstitialMaterial extends DataMaterial implements IInterstitialMaterial {

    public InterstitialMaterial(MaterialData data) {
        super(data);
    }

    @Override
    public abstract void show(Activity activity, IInterstitialListener listener);

    @Override
    public boolean isValid() {
        return !isExpired() && !isShown();
    }

    @Override
    public boolean isActivityRequired() {
        return getActivity() != null;
    }
}
