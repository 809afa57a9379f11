package com.dallara.fs.impl;

import com.dallara.fs.core.AdBase;

/** An interstitial ad: a single ad shown on the full-screen player. */
public class InterstitialAdImpl extends NativeAdImpl {
    public InterstitialAdImpl(AdBase ad) {
        super(ad);
    }
}
