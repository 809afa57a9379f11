/*
 * Fans out reward video events to two optional targets: the mediation event listener for show and
 * click tracking, and the app's IRewardVideoListener for show, click, errors and the final result.
 * A null target is skipped. Errors and completion go only to the app listener.
 */
package com.dallara.shadow.branch.source.gdt;

import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IRewardVideoListener;
import com.dallara.shadow.mediation.source.RewardVideoError;
import com.dallara.shadow.mediation.source.RewardVideoResult;

/**
 * 广点通激励视频回调函数桥接
 *
 */
public class RewardVideoCallback {

    public AdLoadCallback eventListener;
    public IRewardVideoListener listener;

    /**
     * The event listener is called first, then the app listener.
     */
    public void notifyClick() {
        if (eventListener != null) {
            eventListener.onAdClick();
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void setListener(IRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setEventListener(AdLoadCallback eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Used only for errors after loading; nothing happens when no app listener is set.
     */
    public void notifyError(final int errorCode, final String errorMsg) {
        if (listener != null) {
            RewardVideoError rvError = new RewardVideoError(
                    errorCode, errorMsg
            );
            listener.onError(rvError);
        }
    }

    /**
     * Called when the ad closes; no result is reported when no app listener is set.
     */
    public void notifyComplete(final boolean rewarded) {
        if (listener != null) {
            // 1：已发放奖励，2：未发放奖励
            RewardVideoResult result = new RewardVideoResult(
                    rewarded ? 1 :
                            2
            );
            listener.onComplete(result);
        }
    }

    /**
     * Same order as notifyClick: the event listener first, then the app listener.
     */
    public void notifyShow() {
        if (eventListener != null) {
            eventListener.onAdShow();
        }
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
