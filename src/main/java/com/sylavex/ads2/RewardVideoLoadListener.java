/*
 * Handles a bytedance openadsdk reward video load for a RewardVideoRequest. It attaches an
 * interaction listener, shows the ad on the request's activity, and relays show, click, close and
 * load-error events to the request's optional listener. Reward verification sets the request's
 * rewarded flag, and the close callback turns that flag into a result code of 1, or 0 when it is
 * unset.
 */
package com.sylavex.ads2;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;

public class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    /**
     * A load failure is logged and forwarded with the SDK's own code and message, and nothing else
     * is tried.
     */
    @Override
    public void onError(int i, String s) {
        Log.d("RewardVideo", "onError = " + i);
        if (this.request.listener != null) {
            RewardVideoError error = new RewardVideoError(i, s);
            this.request.listener.onError(error);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.d("RewardVideo", "onRewardVideoAdLoad = ");
        if (ad != null) {

            // 设置广告互动监听回调
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {  // 广告展示
                    if (request.listener != null) {
                        request.listener.onAdShow();
                    }
                    Log.d("RewardVideo", "onAdShow = ");
                }

                @Override
                public void onAdVideoBarClick() {
                    if (request.listener != null) {
                        request.listener.onAdClick();
                    }
                }

                @Override
                public void onAdClose() { // 广告关闭
                    Log.d("RewardVideo", "onAdClose = ");
                    if (request.listener != null) {

                        // The flag is read at close time, so a verification that arrives after
                        // close still yields 0. For example, verified with errorCode 0 before
                        // close gives 1, and unverified gives 0.
                        RewardVideoResult result = new RewardVideoResult(request.rewarded ? 1 : 0);

                        request.listener.onComplete(result);
                    }
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                    // Playback errors are only logged and are not forwarded to the request's
                    // listener.
                    Log.d("onVideoError", "onVideoError = ");
                }

                //奖励验证回调
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    // The request is marked rewarded only when rewardVerify is true and errorCode
                    // reports no error.
                    if (rewardVerify && errorCode == 0) {
                        RewardVideoRequest.setRewarded(request, true);
                    }

                    Log.d("onRewardVerify", "onRewardVerify = ");

                }

                @Override
                public void onSkippedVideo() {
                }
            });

            // 展示广告
            ad.showRewardVideoAd(request.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "reward");
        } else {
            if (request.listener != null) {
                // A null ad is reported to the listener as error -1.
                RewardVideoError pError = new RewardVideoError(-1, "穿山甲展示失败");
                request.listener.onError(pError);
            }
        }
    }

    @Override
    public void onRewardVideoCached() {
        Log.d("RewardVideo", "onRewardVideoCached = ");
    }

    /**
     * Shared with the anonymous interaction listener, which reads this request's listener and
     * writes its rewarded flag.
     */
    public final RewardVideoRequest request;

    public RewardVideoLoadListener(RewardVideoRequest request) {
        this.request = request;
    }
}
