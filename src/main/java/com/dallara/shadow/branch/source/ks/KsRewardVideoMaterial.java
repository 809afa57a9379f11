/*
 * Wraps one KsRewardVideoAd as mediation reward-video material and turns the SDK's interaction
 * callbacks into calls on the inherited listener and on the AdLoadCallback. showAd copies this
 * material's listener into the static pendingListener, which all instances share. A single static
 * lifecycle listener, added by the first instance built, completes pendingListener when an
 * activity whose simple name is "KSRewardVideoActivity" is destroyed. A normal dismissal completes
 * through onPageDismiss and clears pendingListener first, so the destroy hook then finds nothing
 * to report.
 */
package com.dallara.shadow.branch.source.ks;

import android.app.Activity;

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
import com.kwad.sdk.api.KsRewardVideoAd;

public class KsRewardVideoMaterial extends BaseRewardVideoMaterial {

    /**
     * Holds the listener of the most recently shown ad; a later showAd on any instance overwrites
     * it.
     */
    public static IRewardVideoListener pendingListener;
    /**
     * Set by the first constructor call so that later instances do not add the lifecycle listener
     * a second time.
     */
    public static boolean listenerRegistered;
    public KsRewardVideoAd ksAd;

    public KsRewardVideoMaterial(KsRewardVideoAd object) {
        super(KsInfoConverter.convert(object));
        ksAd = object;
        if (!listenerRegistered) {
            listenerRegistered = true;
            ActivityLifecycleTracker.addActivityListener(activityDestroyListener);
        }
    }

    /**
     * Static and process-wide, so it covers every instance rather than one ad.
     */
    public static final ActivityLifecycleListener activityDestroyListener = new ActivityLifecycleAdapter() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            String activityName = activity.getClass().getSimpleName();
            // The SDK's activity is recognised only by its simple class name.
            if ("KSRewardVideoActivity".equals(activityName)) {
                if (null != getPendingListener()) {
                    IRewardVideoListener listener = getPendingListener();
                    if (null != listener) {
                        // Here the result is 1 when privacy is allowed and 2 otherwise; it does
                        // not depend on reward verification as the dismissal path does.
                        RewardVideoResult result = new RewardVideoResult(ShadowServiceProxy.getInstance().isPrivacyAllowed() ? 1 : 2);
                        listener.onComplete(result);
                    }
                }
                // Cleared whenever that activity is destroyed, so a later destroy does not
                // complete the same listener again.
                setPendingListener(null);
            }
        }
    };

    @Override
    public void showAd(Activity context) {
        // Must be stored before the ad is shown so the destroy hook can find it if the activity
        // dies without onPageDismiss.
        pendingListener = listener;
        ksAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            //标注 当前激励视频广告的获取奖励状态：true:获取奖励，false：没有获取奖励
            public boolean rewardGranted = false;


            @Override
            public void onAdClicked() {
                AdLoadCallback callback = getAdLoadCallback();
                if (null != callback) {
                    callback.onAdClick();
                }
                // listener is used without a null check here and in the other handlers, so it must
                // be set before showAd.
                getAdClickListener(KsRewardVideoMaterial.this).onAdClick();
            }

            @Override
            public void onPageDismiss() {
                AdLoadCallback callback = getAdLoadCallback();
                if (null != callback) {
                    callback.onAdClose();
                }
                // rewardGranted starts false and onRewardVerify sets it true, so dismissal before
                // verification reports 2.
                RewardVideoResult result = new RewardVideoResult(rewardGranted ? 1 : 2);
                getCompleteListener(KsRewardVideoMaterial.this).onComplete(result);
                // Clearing here keeps the destroy hook from reporting a second completion for this
                // show.
                setPendingListener(null);
            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {
                AdLoadCallback callback = getAdLoadCallback();
                if (null != callback) {
                    callback.onAdFailed();
                }
                // The SDK's errorCode and extra are not passed on; the error is always code 1.
                RewardVideoError error = new RewardVideoError(1, "callback error");
                getErrorListener(KsRewardVideoMaterial.this).onError(error);
            }

            @Override
            public void onVideoPlayStart() {
                AdLoadCallback callback = getAdLoadCallback();
                if (null != callback) {
                    callback.onAdShow();
                }
                getShowListener(KsRewardVideoMaterial.this).onAdShow();
            }

            @Override
            public void onVideoPlayEnd() {
            }

            @Override
            public void onRewardVerify() {
                rewardGranted = true;
            }
        });
        // Shows with a null video-play config.
        ksAd.showRewardVideoAd(context, null);
    }

    @Override
    public void registerDownloadListener(IDownloadListener listener) {

    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public int getMaterialType() {
        // Fixed material type 5 for every Ks reward video.
        return 5;
    }

    /**
     * This getter and the three below all return the same inherited listener field.
     */
    public static IRewardVideoListener getAdClickListener(KsRewardVideoMaterial material) {
        return material.listener;
    }

    public static IRewardVideoListener getCompleteListener(KsRewardVideoMaterial material) {
        return material.listener;
    }

    public static IRewardVideoListener getErrorListener(KsRewardVideoMaterial material) {
        return material.listener;
    }

    public static IRewardVideoListener getShowListener(KsRewardVideoMaterial material) {
        return material.listener;
    }

    /**
     * Returns its argument; null clears the shared listener.
     */
    public static IRewardVideoListener setPendingListener(IRewardVideoListener listener) {
        pendingListener = listener;
        return listener;
    }

    public static IRewardVideoListener getPendingListener() {
        return pendingListener;
    }

}
