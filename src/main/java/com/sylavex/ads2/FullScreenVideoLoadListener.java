/*
 * Takes the result of a kwad full-screen video load, plays the first ad over the given activity
 * and relays its events to an optional IRewardVideoListener. A load or playback error reports a
 * RewardVideoError and puts the LoadingDialog into its error-and-dismiss step. Playback start
 * dismisses the dialog, and page dismissal reports completion. The error, start and dismiss
 * callbacks also clear the shared RewardState flag.
 */
package com.sylavex.ads2;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.sylavex.dialog2.LoadingDialog;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

public final class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    /**
     * Forwards the SDK code and message, then clears the reward flag and dismisses the dialog
     * through its error path. onFullScreenVideoAdLoad also calls this, with code -1 when it gets
     * no ad.
     */
    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            RewardVideoError error = new RewardVideoError(code, msg);
            this.listener.onError(error);
        }

        RewardState.setRewarded(false);
        dialog.showErrorAndDismiss();
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {

        // A null or empty list is reported as a load error, which dismisses the loading dialog.
        if (null != list && list.size() > 0) {
            // Only the first ad is used, and any others in the list are ignored.
            KsFullScreenVideoAd video = list.get(0);

            video.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onPageDismiss() {
                    if (null != listener) {
                        // Result code 1 is sent on every dismissal, whether or not the video
                        // played to its end.
                        listener.onComplete(new RewardVideoResult(1));
                    }

                    RewardState.setRewarded(false);
                }

                @Override
                public void onVideoPlayError(int errorCode, int extraCode) {
                    if (null != listener) {
                        // The extra code becomes the error message text.
                        listener.onError(new RewardVideoError(errorCode, String.valueOf(extraCode)));
                    }

                    dialog.showErrorAndDismiss();
                    RewardState.setRewarded(false);
                }

                @Override
                public void onVideoPlayStart() {
                    if (null != listener) {
                        listener.onAdShow();
                    }
                    RewardState.setRewarded(false);

                    dialog.dismiss();
                }

                @Override
                public void onVideoPlayEnd() {
                }

                @Override
                public void onSkippedVideo() {
                }
            });

            video.showFullScreenVideoAd(activity, null);

        } else {
            onError(-1, "no ad");
        }

    }

    /**
     * May be null, and every use checks it first.
     */
    public final IRewardVideoListener listener;
    /**
     * Used without a null check, so a dialog must be supplied.
     */
    public final LoadingDialog dialog;
    public final Activity activity;

    public FullScreenVideoLoadListener(IRewardVideoListener listener, LoadingDialog dialog, Activity activity) {
        this.listener = listener;
        this.dialog = dialog;
        this.activity = activity;
    }

}
