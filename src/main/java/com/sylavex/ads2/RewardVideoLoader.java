/*
 * Plays a reward video by trying channels in the config's sort order. showRewardVideo opens a
 * LoadingDialog and, 400 ms later on the main thread, calls loadChain with adConfig.sort. Each
 * loadChain call starts one request wrapped in a RewardVideoCallback that holds the same shortened
 * list, and that callback calls loadChain again when the attempt fails and channels remain. The
 * loading dialog is closed by the callback once a video shows or completes or the last channel
 * fails, or here when no known channel is found.
 */
package com.sylavex.ads2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dallara.shadow.mediation.MediationManager;
import com.dallara.shadow.mediation.source.SceneInfo;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.CallbackEntity;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.dialog2.DialogContract;
import com.sylavex.dialog2.LoadingDialog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.List;

/**
 * 播放视频的广告加载类
 */
public class RewardVideoLoader {

    /**
     * 激励视频的广告栈
     */
    public static void loadChain(Activity activity, AdConfig video, LoadingDialog dialog, DialogContract holder, IRewardVideoListener listener, List<String> keyList) {
        if (keyList != null && keyList.size() > 0) {
            // sizeBefore shows whether a known channel was taken. With [xx, ks], ks is removed (2
            // to 1) and requested; with [xx], nothing is removed and the error below is sent.
            // Unknown names are never removed and stay in the list for the next call.
            int sizeBefore = keyList.size();
            // Each branch removes its name and then breaks at once. Continuing a for-each after
            // removing from the list can throw ConcurrentModificationException, and the nested
            // failure paths may already have changed the list.
            for (String key : keyList) {
                if ("ks".equals(key)) {
                    keyList.remove(key);
                    // The callback is built after the removal, so it carries the list without ks.
                    RewardVideoCallback callback = new RewardVideoCallback(listener, dialog, keyList, activity, video, holder);
                    KsRewardVideoLoader loader = new KsRewardVideoLoader(activity, video, callback);
                    // A config error was already reported (and moved the chain on) by the constructor.
                    if (loader.advertId != 0) {
                        KsScene kssids = new KsScene.Builder(loader.advertId).build();
                        KsAdSDK.getLoadManager().loadRewardVideoAd(kssids, loader);
                    }
                    break;
                } else if ("gdt".equals(key)) {
                    keyList.remove(key);
                    RewardVideoCallback callback = new RewardVideoCallback(listener, dialog, keyList, activity, video, holder);
                    GdtRewardVideoListener loader = new GdtRewardVideoListener();
                    loader.listener = callback;
                    loader.rewarded = false;
                    try {
                        // A missing gdt video config or a throwing SDK constructor lands in the
                        // catch as error -3, which the callback turns into the next channel or a
                        // final error.
                        loader.rewardVideoAD = new RewardVideoAD(activity, video.gdt.configVideo.advertId, loader);
                        loader.rewardVideoAD.loadAD();
                    } catch (Exception exception) {
                        callback.onError(new RewardVideoError(-3, exception.getMessage()));
                    }
                    break;
                } else if ("csj".equals(key)) {
                    keyList.remove(key);
                    RewardVideoCallback callback = new RewardVideoCallback(listener, dialog, keyList, activity, video, holder);
                    // RewardVideoRequest supplies the activity and advertId used for the ad slot
                    // below.
                    RewardVideoRequest request = new RewardVideoRequest(activity, video, callback);
                    TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(request.activity);
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(request.advertId)
                            .setRewardName("金币")
                            .setRewardAmount(3) //设置激励量
                            .setUserID("user123") //设置用户ID
                            .setMediaExtra("media_extra")
                            .setOrientation(TTAdConstant.VERTICAL)
                            .build();
                    RewardVideoLoadListener loadListener = new RewardVideoLoadListener(request);
                    adNative.loadRewardVideoAd(adSlot, loadListener);
                    break;
                } else if ("df".equals(key)) {
                    keyList.remove(key);
                    IRewardVideoListener curListener = new RewardVideoCallback(listener, dialog, keyList, activity, video, holder);
                    // The df channel needs a non-empty configVideo advertIdentify, used both as
                    // the material key and as the scene's pgtype; otherwise error -6 goes to the
                    // callback, so the chain continues.
                    if (video != null && video.df != null && video.df.configVideo != null && !TextUtils.isEmpty(video.df.configVideo.advertIdentify)) {
                        boolean isAutoShow = false;
                        SceneInfo sceneInfo = new SceneInfo();
                        sceneInfo.setAdvSlotType(2);
                        sceneInfo.setPgtype(video.df.configVideo.advertIdentify);
                        sceneInfo.setOrientation(1);
                        // RewardMaterialListener shows the material when its onLoad receives it
                        // and routes the video's events to curListener.
                        MediationManager.getInstance().loadRewardVideoMaterial(video.df.configVideo.advertIdentify, isAutoShow, sceneInfo, new RewardMaterialListener(activity, curListener));
                    } else {
                        curListener.onError(new RewardVideoError(-6, "上海广告未配置"));
                    }
                    break;
                } else if ("pj".equals(key)) {
                    keyList.remove(key);
                    RewardVideoCallback callback = new RewardVideoCallback(listener, dialog, keyList, activity, video, holder);
                    PxRewardVideoLoader loader = new PxRewardVideoLoader(activity, video, callback);
                    break;
                }
            }
            // No known channel left: the listener gets error -1 and the loading dialog closes.
            if (keyList.size() == sizeBefore) {
                if (listener != null) {
                    listener.onError(new RewardVideoError(-1, "no ad"));
                }
                dialog.showErrorAndDismiss();
            }
        } else {
            // A null or empty list closes the loading dialog through showErrorAndDismiss without
            // calling the listener.
            dialog.showErrorAndDismiss();
        }
    }

    public static void showRewardVideo(Activity activity, CallbackEntity entity, IRewardVideoListener listener, DialogContract contract) {
        if (activity == null) {
            return;
        }
        // The loading dialog is shown before the delay and is dismissed later by the callbacks or
        // by loadChain.
        LoadingDialog dialog = new LoadingDialog(activity, "");
        dialog.show();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // entity must be non-null; its adConfig.sort is handed over as is and is consumed
                // by the chain.
                AdConfig adConfig = entity.adConfig;
                List<String> keyList = adConfig.sort;
                loadChain(activity, adConfig, dialog, contract, listener, keyList);
            }
        }, 400);
    }
}
