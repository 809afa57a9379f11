/*
 * Listener for an ad's lifecycle: loaded, failed, shown, clicked and closed.
 */
package com.dallara.shadow.mediation.api;

/**
 * 广告回调接口
 */
public interface AdLoadCallback {

    void onAdLoaded();

    void onAdFailed();

    void onAdClick();

    void onAdClose();

    void onAdShow();


}
