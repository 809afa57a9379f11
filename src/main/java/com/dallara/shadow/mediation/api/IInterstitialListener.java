/*
 * Callbacks for an interstitial ad being shown, clicked or closed.
 */
package com.dallara.shadow.mediation.api;

public interface IInterstitialListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();
}
