/*
 * Turns one reward-video load into calls on the caller's IRewardVideoListener. On load it shows
 * the first ad on the stored activity. Playback start is reported as onAdShow, load and playback
 * errors as onError, and page dismissal as onComplete, with a result of 1 if onRewardVerify came
 * first, otherwise 0. The constructor only reads the ad slot id into advertId and doesn't start a
 * load itself.
 */
package com.sylavex.ads2;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

public class KsRewardVideoLoader implements KsLoadManager.RewardVideoAdListener, KsRewardVideoAd.RewardAdInteractionListener {
    public Activity activity;
    public long advertId;
    public IRewardVideoListener listener;
    public boolean rewarded;

    public KsRewardVideoLoader(Activity activity, AdConfig ads, IRewardVideoListener listener) {
        this.activity = activity;
        this.listener = listener;
        try {
            // A non-numeric id makes parseLong throw NumberFormatException, and a missing config
            // throws NullPointerException. Both are caught and reported as error -2 with the
            // exception message, advertId stays 0 and construction still completes.
            advertId = Long.parseLong(ads.ks.configVideo.advertId);
        }catch (Exception e){
            if(listener!=null){
                listener.onError(new RewardVideoError(-2,e.getMessage()));
            }
        }
    }

    @Override
    public void onError(int i, String s) {
        RewardVideoError error = new RewardVideoError(i,s);
        if(listener!=null){
            listener.onError(error);
        }
        Log.d("RewardVideoKs","onError");
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // A null or empty list is reported as an error. Only the first ad is shown, immediately,
        // on the given activity.
        if(list!=null && list.size()>0){
            KsRewardVideoAd ad = list.get(0);
            // The listener is registered before the ad is shown, so start, reward and dismissal
            // callbacks from that ad all reach this object.
            ad.setRewardAdInteractionListener(this);
            //show
            ad.showRewardVideoAd(activity,null);
            Log.d("RewardVideoKs","onRewardVideoAdLoad");
        }else{
            onError(-1, "no ad");
        }
    }

    @Override
    public void onPageDismiss() {
        Log.d("RewardVideoKs","onPageDismiss");
        RewardVideoResult result = new RewardVideoResult(rewarded?1:0);
        if(listener!=null){
            listener.onComplete(result);
        }
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        Log.d("RewardVideoKs","onVideoPlayError");
        // The second error code is passed as the message text, so codes 3 and 7 become
        // RewardVideoError(3, "7").
        RewardVideoError error = new RewardVideoError(i, String.valueOf(i1));
        if(listener!=null){
            listener.onError(error);
        }
    }

    @Override
    public void onVideoPlayEnd() {
        Log.d("RewardVideoKs","onVideoPlayEnd");
    }

    @Override
    public void onVideoPlayStart() {
        if(listener!=null){
            listener.onAdShow();
        }
        Log.d("RewardVideoKs","onVideoPlayStart");
    }

    @Override
    public void onAdClicked() {
        Log.d("RewardVideoKs","onAdClicked");
    }

    @Override
    public void onRewardVerify() {
        Log.d("RewardVideoKs","onRewardVerify");
        // Read at onPageDismiss to choose a result of 1 or 0.
        rewarded = true;
    }
}
