/*
 * Loads one PxReward ad as soon as it is constructed and passes its events to an
 * IRewardVideoListener. A loaded ad is shown at once and reported as onAdShow. Clicks and both
 * kinds of failure are passed on. Closing reports a RewardVideoResult of 1 if onRewards came
 * first, otherwise 0.
 */
package com.sylavex.ads2;

import android.app.Activity;
import android.text.TextUtils;

import com.dallara.ad.client.PxError;
import com.dallara.ad.client.PxReward;
import com.dallara.ad.client.PxRewardListener;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;

public class PxRewardVideoLoader implements PxRewardListener {
    public PxReward pxReward;
    public IRewardVideoListener listener;
    public String advertId;
    public boolean rewarded;
    public PxRewardVideoLoader(Activity activity, AdConfig ads, IRewardVideoListener listener) {
        this.listener = listener;
        // A null at any step of the config chain, or an empty id, is reported as error -9 with a
        // message that the slot config is empty. pxReward then stays null and no load is started.
        if(ads==null || ads.pj==null || ads.pj.configVideo==null || TextUtils.isEmpty(ads.pj.configVideo.advertId)){
            if(listener!=null){
                listener.onError(new RewardVideoError(-9,"派金广告位配置为空"));
            }
            return;
        }
        advertId = ads.pj.configVideo.advertId;
        pxReward = new PxReward(activity,advertId,this);
        pxReward.loadAd();
    }

    @Override
    public void onAdLoaded() {
        // onAdShow is reported right after showAd is called, not when onAdExposed arrives.
        pxReward.showAd();
        if(listener!=null){
            listener.onAdShow();
        }
    }

    @Override
    public void onAdExposed() {

    }

    @Override
    public void onAdClosed() {
        if(listener!=null){
            listener.onComplete(new RewardVideoResult(rewarded?1:0));
        }
    }

    @Override
    public void onAdClicked() {
        if(listener!=null){
            listener.onAdClick();
        }
    }

    @Override
    public void onAdFailed(PxError pxError) {
        if(listener!=null){
            listener.onError(new RewardVideoError(pxError.getErrorCode(),pxError.getErrorMessage()));
        }
    }

    @Override
    public void onAdError(PxError pxError) {
        if(listener!=null){
            listener.onError(new RewardVideoError(pxError.getErrorCode(),pxError.getErrorMessage()));
        }
    }

    @Override
    public void onRewards() {
        rewarded = true;
    }
}
