// Stand-in for the Baidu mobads SDK (not served): splash callbacks.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdClick();

    void onADLoaded();

    void onAdFailed(String reason);

    void onLpClosed();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
