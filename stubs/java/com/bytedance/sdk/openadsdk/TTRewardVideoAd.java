// Stand-in for the CSJ (Pangle) ad SDK (not served): a reward video ad. Both onRewardVerify forms the project
// implements have default bodies.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneName);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            onRewardVerify(rewardVerify, rewardAmount, rewardName);
        }

        default void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        }

        void onSkippedVideo();
    }
}
