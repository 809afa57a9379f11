package com.sylavex.cooperativestorelib.main.interfaces;

/**
 * Events of one reward-video show, as the welfare centre reports them.
 */
public interface IRewardVideoListener {
    void onAdClick();

    void onAdShow();

    void onComplete(RewardVideoResult result);

    void onError(RewardVideoError error);
}
