/*
 * Events the host receives from one ISplashManager.loadSplash call.
 */
package com.dallara.shadow.mediation.api;

public interface ISplashCallback {
    void onError();

    void onAdPresent();

    void onAdClick();

    void onAdDismiss();

    void onAdSkip();

    void onTimeout();
}
