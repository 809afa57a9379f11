package com.dallara.fs.video.reward;

/** Events of one reward-video showing. */
public interface RewardVideoCallback {
    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify();

    /** @param playedSeconds seconds played before the screen closed */
    void onAdClose(int playedSeconds);
}
