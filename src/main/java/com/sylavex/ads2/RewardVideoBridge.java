/*
 * Forwards reward video events from the mediation SDK's listener interface to the app's
 * IRewardVideoListener held by the RewardMaterialListener, converting result and error objects
 * between the two packages' types; each call does nothing when that listener is null.
 */
package com.sylavex.ads2;

import com.dallara.shadow.mediation.api.IRewardVideoListener;
import com.dallara.shadow.mediation.source.RewardVideoError;
import com.dallara.shadow.mediation.source.RewardVideoResult;

public class RewardVideoBridge implements IRewardVideoListener {

    public final RewardMaterialListener material;

    public RewardVideoBridge(RewardMaterialListener material) {
        this.material = material;
    }

    @Override
    public void onAdClick() {
        if (material.listener != null) {
            material.listener.onAdClick();
        }
    }

    @Override
    public void onAdShow() {
        if (material.listener != null) {
            material.listener.onAdShow();
        }
    }

    @Override
    public void onComplete(RewardVideoResult rewardVideoResult) {
        if (material.listener != null) {
            // The boolean verified flag becomes an int for the app's result: true gives 1, false
            // gives 0.
            int verified = 0;
            if (rewardVideoResult.isVerified()) {
                verified = 1;
            }
            material.listener.onComplete(new com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult(verified));
        }
    }

    @Override
    public void onError(RewardVideoError error) {
        if (material.listener != null) {
            material.listener.onError(new com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError(error.code, error.getMessage()));
        }
    }
}
