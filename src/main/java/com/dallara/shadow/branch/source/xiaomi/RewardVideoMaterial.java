/*
 * Wraps one SDK reward ad as a mediation reward-video material. showAd builds a new callback for
 * each show. That callback remembers whether the reward was verified and reports show, click,
 * close and error events first to the event listener, when present, then to the single listener
 * field through four static accessors. The SDK download listener is attached once, on the first
 * registration.
 */
package com.dallara.shadow.branch.source.xiaomi;

import android.app.Activity;

import com.dallara.fs.AdData;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.download.AdDownloadListener;
import com.dallara.fs.impl.AdItemFactory;
import com.dallara.fs.video.reward.RewardVideoCallback;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.api.IRewardVideoListener;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.BaseRewardVideoMaterial;
import com.dallara.shadow.mediation.source.RewardVideoError;
import com.dallara.shadow.mediation.source.RewardVideoResult;

public class RewardVideoMaterial extends BaseRewardVideoMaterial {

    public AdData rewardAd;
    /**
     * Null until registerDownloadListener first runs.
     */
    public AdDownloadListener downloadListener;

    public RewardVideoMaterial(AdData ad, AdRequest request) {
        super(RewardVideoInfoConverter.convert(ad));
        rewardAd = ad;
    }

    private void ensureDownloadListener() {
        // Only the first call creates and installs the adapter.
        if (downloadListener == null) {
            downloadListener = XmDownloadListenerAdapter.createDownloadListener(this);
            rewardAd.setDownloadListener(downloadListener);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // A new callback per call means the rewarded flag starts false on every show.
        RewardVideoCallback callback = new RewardVideoCallback() {
            // Set only by onRewardVerify and read when the ad closes.
            public boolean rewarded = false;

            @Override
            public void onRewardVerify() {
                rewarded = true;
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                // Errors go to the event listener as onAdFailed and then to the material's
                // listener as error code 1. That listener is not null-checked, so it must be set
                // before showAd.
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdFailed();
                }
                RewardVideoError error = new RewardVideoError(1, "callback error");
                getErrorListener(RewardVideoMaterial.this).onError(error);
            }

            @Override
            public void onAdClose(int closeType) {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdClose();
                }
                // A close type of 1 also counts as rewarded
                RewardVideoResult result = new RewardVideoResult(rewarded || closeType == 1 ? 1 : 2);
                getCompleteListener(RewardVideoMaterial.this).onComplete(result);
            }

            @Override
            public void onAdClick() {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdClick();
                }
                // Like the show, close and error paths, this calls the listener without a null
                // check.
                getClickListener(RewardVideoMaterial.this).onAdClick();
            }

            @Override
            public void onAdShow() {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdShow();
                }
                getShowListener(RewardVideoMaterial.this).onAdShow();
            }
        };
        rewardAd.showRewardVideoAd(activity, callback);
    }

    /**
     * All four accessors return the same listener field; each callback kind just calls its own
     * one.
     */
    public static IRewardVideoListener getShowListener(RewardVideoMaterial self) {
        return self.listener;
    }

    public static IRewardVideoListener getClickListener(RewardVideoMaterial self) {
        return self.listener;
    }

    public static IRewardVideoListener getCompleteListener(RewardVideoMaterial self) {
        return self.listener;
    }

    public static IRewardVideoListener getErrorListener(RewardVideoMaterial self) {
        return self.listener;
    }

    @Override
    public void markUsed(boolean loop) {
        // Throws ClassCastException if the ad is not an AdItemFactory, because the cast is
        // unguarded.
        AdBase base = ((AdItemFactory) rewardAd).getAdBase();
        if (base != null) {
            base.markUsed();
        }
    }

    @Override
    public int getMaterialType() {
        // Every reward material reports type 5.
        return 5;
    }

    @Override
    public boolean isDownload() {
        return rewardAd.isDownload();
    }

    @Override
    public void registerDownloadListener(IDownloadListener listener) {
        // The base class stores the listener before the SDK adapter is attached.
        super.registerDownloadListener(listener);
        ensureDownloadListener();
    }
}
