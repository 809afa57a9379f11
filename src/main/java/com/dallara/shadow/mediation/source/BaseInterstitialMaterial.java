package com.dallara.shadow.mediation.source;

import com.dallara.shadow.mediation.api.MaterialData;

/**
 * The name the fs interstitial uses for InterstitialMaterial.
 */
public abstract class BaseInterstitialMaterial extends InterstitialMaterial {
    public BaseInterstitialMaterial(MaterialData data) {
        super(data);
    }
}
