/*
 * Adapts RewardVideoADListener callbacks to an IRewardVideoListener. The ad is shown as soon as it
 * loads, and show and click events are passed on. On close the caller gets a RewardVideoResult of
 * 1 if onReward was called before it, otherwise 0. The caller sets rewardVideoAD and listener;
 * while either is null, the callbacks that use it do nothing.
 */
package com.sylavex.ads2;

import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtRewardVideoListener implements RewardVideoADListener {
    public RewardVideoAD rewardVideoAD;
    public IRewardVideoListener listener;
    /**
     * Set by onReward and read by onADClose; nothing in this class sets it back to false.
     */
    public boolean rewarded = false;
    @Override
    public void onADLoad() {
        if(rewardVideoAD!=null) {
            rewardVideoAD.showAD();
        }
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
        if(listener!=null){
            listener.onAdShow();
        }
    }

    @Override
    public void onADExpose() {
    }

    public void onReward() {
        rewarded = true;
    }

    @Override
    public void onADClick() {
        if(listener!=null){
            listener.onAdClick();
        }
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onADClose() {
        if(listener!=null){
            RewardVideoResult result = new RewardVideoResult(rewarded?1:0);
            listener.onComplete(result);
        }
    }

    @Override
    public void onError(AdError error) {
        if(listener!=null){
            // A null AdError is forwarded as a null RewardVideoError rather than dropped.
            RewardVideoError error1 = null;
            if(error!=null){
                error1 = new RewardVideoError(error.getErrorCode(),error.getErrorMsg());
            }
            listener.onError(error1);
        }
    }
}
