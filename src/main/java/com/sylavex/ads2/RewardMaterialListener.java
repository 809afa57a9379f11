/*
 * Adapts a mediation material load to the app's reward video listener. A loaded material is shown
 * at once in activity, with a RewardVideoBridge that forwards its events. A load error is
 * converted to the app's RewardVideoError with the same code and message.
 */
package com.sylavex.ads2;

import android.app.Activity;

import com.dallara.shadow.mediation.api.MediationAdListener;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;
import com.dallara.shadow.mediation.source.LoadMaterialError;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;

public final class RewardMaterialListener implements MediationAdListener {
    public final Activity activity;
    public final IRewardVideoListener listener;

    public RewardMaterialListener(Activity activity, IRewardVideoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean onLoad(Object obj) {
        // The object must be an IRewardVideoMaterial, or the cast throws; the boolean from show is
        // returned unchanged.
        IRewardVideoMaterial item = (IRewardVideoMaterial) obj;
        return item.show(activity, new RewardVideoBridge(this));
    }

    @Override
    public void onError(LoadMaterialError error) {
        if (listener != null) {
            listener.onError(new RewardVideoError(error.getCode(), error.getLocalizedMessage()));
        }
    }
}
