/*
 * Wraps a loaded SDK reward video ad as a mediation reward material and turns the SDK's playback
 * callbacks into event-listener and reward-listener calls. showAd publishes this material's
 * listener in the static currentListener, installs an interaction listener and starts playback.
 * onAdClose then reports the result and clears that static slot. A static lifecycle callback,
 * registered by the first instance, completes and clears whatever listener is still published when
 * an SDK reward activity is destroyed while the app is in the foreground. Because the slot is
 * static, only the most recently shown ad's listener is tracked.
 */
package com.dallara.shadow.branch.source.csj;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dallara.shadow.base.ActivityLifecycleListener;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.common.ActivityLifecycleAdapter;
import com.dallara.shadow.common.ActivityLifecycleTracker;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.api.IRewardVideoListener;
import com.dallara.shadow.mediation.source.BaseRewardVideoMaterial;
import com.dallara.shadow.mediation.source.RewardVideoError;
import com.dallara.shadow.mediation.source.RewardVideoResult;

public class RewardVideoMaterial extends BaseRewardVideoMaterial {
    public TTRewardVideoAd rewardAd;
    public TTAppDownloadListener downloadListener;

    public RewardVideoMaterial(TTRewardVideoAd ad) {
        super(RewardVideoInfo.from(ad));
        this.rewardAd = ad;

        // 确保监听的时候只注册一次。
        if (!registered) {
            registered = true;
            ActivityLifecycleTracker.addActivityListener(activityCallback);
        }
    }

    @Override
    public boolean isDownload() {
        return this.rewardAd.getInteractionType() == 4;
    }

    @Override
    public void registerDownloadListener(IDownloadListener downloadListener) {
        // The listener goes to the base class and the SDK whatever the interaction type.
        super.registerDownloadListener(downloadListener);
        ensureDownloadListener();
    }

    private void ensureDownloadListener() {
        if (this.downloadListener == null) {
            this.downloadListener = DownloadListenerFactory.createListener(this);
            this.rewardAd.setDownloadListener(this.downloadListener);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Published before playback, so the lifecycle callback can still complete this listener if
        // the reward activity is destroyed without onAdClose.
        currentListener = this.listener;

        TTRewardVideoAd ad = this.rewardAd;
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // Starts true and only onSkippedVideo sets it false, so a close without a skip reports
            // result 1 and a skipped video reports 2; onRewardVerify does not change it.
            public boolean rewarded = true;

            @Override
            public void onAdShow() {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdShow();
                }
                RewardVideoMaterial.this.listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdClick();
                }
                RewardVideoMaterial.this.listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdClose();
                }
                RewardVideoResult result = new RewardVideoResult(this.rewarded ? 1 : 2);
                RewardVideoMaterial.this.listener.onComplete(result);
                // Clearing the static slot means a later destroy of the reward activity finds null
                // and reports no second completion.
                setCurrentListener((IRewardVideoListener) null);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdFailed();
                }
                RewardVideoError error = new RewardVideoError(1, "callback error");
                // onError leaves currentListener set, so the lifecycle callback can still report a
                // completion for this listener afterwards.
                RewardVideoMaterial.this.listener.onError(error);
            }

            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            }

            @Override
            public void onSkippedVideo() {
                rewarded = false;
            }
        });

        ad.showRewardVideoAd(activity);
    }

    @Override
    public int getMaterialType() {
        return 5;
    }

    /**
     * Shared by all instances and set by the first constructor, so activityCallback is added to
     * the tracker only once.
     */
    public static boolean registered;

    public static IRewardVideoListener currentListener;

    public static IRewardVideoListener setCurrentListener(IRewardVideoListener listener) {
        currentListener = listener;
        return listener;
    }

    public static IRewardVideoListener getCurrentListener() {
        return currentListener;
    }

    public static final ActivityLifecycleListener activityCallback = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = activity.getClass().getSimpleName();
            // Only the two SDK reward activity class names count, matched by simple name, and only
            // while the app is in the foreground.
            if (ActivityLifecycleTracker.isForeground()
                    && ("TTRewardVideoActivity".equals(name) || "TTRewardExpressVideoActivity".equals(name))) {
                IRewardVideoListener listener = getCurrentListener();
                if (listener != null) {
                    // Here the result depends on whether privacy is allowed, not on skipping: 1
                    // when allowed, otherwise 2, the same codes onAdClose uses.
                    listener.onComplete(new RewardVideoResult(ShadowServiceProxy.getInstance().isPrivacyAllowed() ? 1 : 2));
                }
                // The slot is cleared even when it was already null, so this path completes each
                // published listener at most once.
                setCurrentListener((IRewardVideoListener) null);
            }
        }
    };
}
