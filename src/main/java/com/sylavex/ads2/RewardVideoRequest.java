/*
 * Holds the state of one reward video request: the activity, the ad slot id from the config's cjs
 * video entry, the caller's listener, and a rewarded flag that RewardVideoLoadListener sets.
 */
package com.sylavex.ads2;

import android.app.Activity;
import android.text.TextUtils;

import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;

public class RewardVideoRequest {
    public boolean rewarded;
    public Activity activity;
    public String advertId;
    public IRewardVideoListener listener;

    public RewardVideoRequest(Activity activity, AdConfig config, IRewardVideoListener listener) {
        this.listener = listener;
        // activity and advertId are set only when the whole config chain exists and the id is
        // non-empty. Otherwise both stay null and, if there is a listener, it gets error -8 from
        // inside the constructor.
        if (null != config
                && null != config.cjs
                && null != config.cjs.configVideo
                && !TextUtils.isEmpty(config.cjs.configVideo.advertId)) {
            this.activity = activity;
            this.advertId = config.cjs.configVideo.advertId;
        } else if (this.listener != null) {
            RewardVideoError error = new RewardVideoError(-8,
                    "穿山甲广告未配置");
            this.listener.onError(error);
        }
    }

    public static boolean setRewarded(RewardVideoRequest request, boolean rewarded) {
        request.rewarded = rewarded;
        return rewarded;
    }
}
