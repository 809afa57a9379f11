package com.dallara.fs.video.reward;

/** Events of one reward-video showing. */
public interface RewardVideoCallback {
    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify();

    /** @param closeType 1 when the video was watched to the end before the screen closed, else 0 */
    void onAdClose(int closeType);
}
