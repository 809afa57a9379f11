// Stand-in for the Px ad client SDK (not served): reward video callbacks.
package com.dallara.ad.client;

public interface PxRewardListener {
    void onAdLoaded();

    void onAdExposed();

    void onAdClosed();

    void onAdClicked();

    void onAdFailed(PxError error);

    void onAdError(PxError error);

    void onRewards();
}
