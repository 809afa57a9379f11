/*
 * Loads a reward video through the SDK's RewardVideoAD and bridges its events to the mediation
 * layer. A RewardVideoHolder carries the ad and the pending load callback into the listener. The
 * callback is used once, by onVideoCached with a one-item list or by onError, and is then cleared.
 * Events after loading go to one RewardVideoCallback that the material connects to its listeners,
 * so an error that comes after the load result is reported as a playback error, not as a load
 * error.
 */
package com.dallara.shadow.branch.source.gdt;

import android.content.Context;

import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.LoadMaterialError;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通激励视频加载
 *
 */
public class GdtRewardVideoLoader implements MaterialLoader<GdtRewardVideoMaterial> {

    @Override
    public void loadMaterial(Context context, AdRequest request, LoadCallback<GdtRewardVideoMaterial> callback) {
        // Runs on the calling thread; unlike the interstitial loader, nothing is posted to the
        // main handler.
        loadRewardVideo(context, request, callback);
    }

    private void loadRewardVideo(Context context, final AdRequest request, LoadCallback<GdtRewardVideoMaterial> callback) {
        // A new holder per request, so concurrent loads keep separate callbacks.
        final RewardVideoHolder holder = new RewardVideoHolder();
        holder.callback = callback;
        // One RewardVideoCallback per load, shared by the listener below and by the material built
        // on cache, which sets its listeners on it.
        final RewardVideoCallback videoCallback = new RewardVideoCallback();
        RewardVideoAD ad = new RewardVideoAD(
                context,
                request.appId,
                request.posId,
                new RewardVideoADListener() {
                    // Set by onReward and read when the ad closes; once true it stays true for
                    // this listener.
                    public boolean rewarded = false;
                    @Override
                    public void onADLoad() {
                        // 不用处理，无需回调上报事件
                    }

                    @Override
                    public void onVideoCached() {
                        // Success is reported on cache, not on onADLoad, so the material handed
                        // out is ready to play. The callback is cleared afterwards either way,
                        // which blocks a second onLoaded or a later load error.
                        if (holder.ad != null && holder.callback != null) {
                            GdtRewardVideoMaterial material = new GdtRewardVideoMaterial(
                                    holder.ad, videoCallback);
                            List<GdtRewardVideoMaterial> list = new ArrayList<>();
                            list.add(material);
                            holder.callback.onLoaded(list);
                        }
                        // 防止重复回调
                        holder.callback = null;
                    }

                    @Override
                    public void onADShow() {
                        // 内部会进行分发
                        videoCallback.notifyShow();
                    }

                    @Override
                    public void onADExpose() {

                    }

                    // Records that the reward was earned; onADClose passes it to notifyComplete,
                    // which turns it into result 1 or 2.
                    public void onReward() {
                        rewarded = true;
                    }

                    @Override
                    public void onADClick() {
                        videoCallback.notifyClick();
                    }

                    @Override
                    public void onVideoComplete() {
                        // 不需要处理
                    }

                    @Override
                    public void onADClose() {
                        // The close event is where the reward result is reported, using the flag
                        // gathered during playback.
                        videoCallback.notifyComplete(rewarded);
                    }

                    @Override
                    public void onError(AdError adError) {
                        // A null SDK error maps to code -1 and message "unknown".
                        int errorCode = (adError == null ? -1 : adError.getErrorCode());
                        String errorMsg = (adError == null ? "unknown" : adError.getErrorMsg());
                        // While the load callback is still pending, the error is a load failure:
                        // it ends the request, and clearing the callback means a later
                        // onVideoCached reports nothing.
                        if (holder.callback != null) {
                            LoadMaterialError error = new LoadMaterialError(
                                    errorCode, errorMsg
                            );
                            holder.callback.onError(error);
                            holder.callback = null;
                        } else {
                            // Once the load result has been delivered, errors go to the playback
                            // listener instead.
                            videoCallback.notifyError(
                                    errorCode, errorMsg
                            );
                        }
                    }
                }
        );
        // Set before loadAD so that onVideoCached can build the material from it.
        holder.ad = ad;
        ad.loadAD();
    }

    public static class RewardVideoHolder {
        public RewardVideoAD ad;
        public LoadCallback<GdtRewardVideoMaterial> callback;
    }
}
