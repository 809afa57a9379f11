// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served): reward video callbacks. The reward callback is
// offered in both forms the project implements, with default bodies; the stand-in calls onReward(Map), which forwards
// to onReward().
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    default void onReward(Map<String, Object> map) {
        onReward();
    }

    default void onReward() {
    }

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
