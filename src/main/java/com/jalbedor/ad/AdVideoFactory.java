/*
 * Loads one rewarded video through the ad SDK and shows it as soon as it is cached, passing the
 * reward and any failure to two static callbacks. init builds the ad with its listener and then
 * either starts loading or, when the code id is empty, schedules the failure callback. Load, show,
 * click, close and error events are reported through AdHttpHolderUtils along the way.
 */
package com.jalbedor.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.jalbedor.lib.ui.splash.ADConstant;
import com.jalbedor.lib.ui.splash.AdHttpHolderUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 激励视频（广点通）：init 即加载，加载好后立即播放。
 * 结果通过静态回调通知：mRewardVerify 获得奖励，mVideoErr 加载或播放失败。
 * 回调在 SDK 回调时才读取，所以可以在 init 之后再赋值。
 */
public class AdVideoFactory {
    public interface Call {
        void call();
    }

    /**
     * These are static, so every instance shares them and the last assignment wins; they are read
     * only when an event fires.
     */
    public static Call mVideoErr;
    public static Call mRewardVerify;
    private final RewardVideoAD rewardVideoAD;

    private AdVideoFactory(String codeId, Activity activity) {
        rewardVideoAD = new RewardVideoAD(activity, ADConstant.GDT_APPID, codeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                AdHttpHolderUtils.report(2, 5, 1);
            }

            @Override
            public void onVideoCached() {
                // A finishing activity cannot host the ad, so a cached video is then treated as a
                // failure.
                if (!activity.isFinishing()) {
                    rewardVideoAD.showAD();
                } else {
                    error();
                }
            }

            @Override
            public void onADShow() {
                AdHttpHolderUtils.report(2, 5, 5);
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
                // The reward callback is optional; if it is not set, the reward is dropped.
                if (mRewardVerify != null) {
                    mRewardVerify.call();
                }
            }

            @Override
            public void onADClick() {
                AdHttpHolderUtils.report(2, 5, 9);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                AdHttpHolderUtils.report(2, 5, 8);
            }

            @Override
            public void onError(AdError error) {
                AdHttpHolderUtils.report(2, 5, 2);
                error();
            }
        });
    }

    /**
     * If no failure callback is set, failures pass silently.
     */
    private static void error() {
        if (mVideoErr != null) {
            mVideoErr.call();
        }
    }

    /**
     * 加载并播放一条激励视频；codeId 为空时直接回调 mVideoErr
     */
    public static AdVideoFactory init(String codeId, Activity activity) {
        AdVideoFactory factory = new AdVideoFactory(codeId, activity);
        if (TextUtils.isEmpty(codeId)) {
            // Posting to the decor view defers the failure to a later main-loop turn, so a caller
            // that assigns mVideoErr right after init still receives it.
            activity.getWindow().getDecorView().post(AdVideoFactory::error);
        } else {
            factory.rewardVideoAD.loadAD();
        }
        return factory;
    }
}
