/*
 * Wraps the caller's reward video listener for one channel attempt made by
 * RewardVideoLoader.loadChain. When the video shows, it hides the reward dialog's ad container and
 * closes the loading dialog. When the video completes, it closes the loading dialog and brings the
 * container back through ContainerShowTask. On error it either asks loadChain for the next
 * channel, using the shared list that loadChain has already shortened, or, with no channels left,
 * reports the error and closes the loading dialog.
 */
package com.sylavex.ads2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.IRewardVideoListener;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoError;
import com.sylavex.cooperativestorelib.main.interfaces.RewardVideoResult;
import com.sylavex.dialog2.BaseAdDialog;
import com.sylavex.dialog2.ContainerShowTask;
import com.sylavex.dialog2.DialogContract;
import com.sylavex.dialog2.LoadingDialog;

import java.util.List;

/**
 * 播放视频的广告回调
 */
public final class RewardVideoCallback implements IRewardVideoListener {
    public final IRewardVideoListener listener;
    public final LoadingDialog dialog;
    /**
     * This is the same list object loadChain removes channels from, so its size tells whether
     * another channel remains.
     */
    public final List channels;
    public final Activity activity;
    public final AdConfig config;
    /**
     * The reward dialog whose container is hidden while a video plays; it may be null.
     */
    public final DialogContract dialogHolder;

    public RewardVideoCallback(IRewardVideoListener listener, LoadingDialog dialog, List channels, Activity activity, AdConfig config, DialogContract dialogHolder) {
        this.listener = listener;
        this.dialog = dialog;
        this.channels = channels;
        this.activity = activity;
        this.config = config;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onAdShow() {
        Log.d("RewardVideo", "onAdShow");
        if (listener != null) {
            listener.onAdShow();
        }
        // Posted to the main looper so the views are changed on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE rather than GONE keeps the container's layout space, so the dialog
                // keeps its size; the guard skips a dismissed dialog or one without views.
                if (dialogHolder != null && ((BaseAdDialog)dialogHolder).isShowing() && ((BaseAdDialog)dialogHolder).views != null && ((BaseAdDialog)dialogHolder).views.containerLayout != null) {
                    ((BaseAdDialog)dialogHolder).views.containerLayout.setVisibility(View.INVISIBLE);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onComplete(RewardVideoResult rewardVideoResult) {
        Log.d("RewardVideo", "onComplete = " + rewardVideoResult.isVerified());
        if (listener != null) {
            listener.onComplete(rewardVideoResult);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
        // The coin dialog hidden by onAdShow comes back once the video is over.
        if (dialogHolder instanceof BaseAdDialog) {
            new Handler(Looper.getMainLooper()).post(new ContainerShowTask((BaseAdDialog) dialogHolder));
        }
    }

    @Override
    public void onError(RewardVideoError error) {
        // Example: with sort [ks, gdt], a failed ks leaves gdt in channels, so loadChain tries
        // gdt; if gdt then fails, the list is empty and the caller gets this error.
        if (channels.size() <= 0) {
            if (listener != null) {
                listener.onError(error);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
            Log.d("RewardVideo", "onError = 1");
        } else {
            Log.d("RewardVideo", "onError = 0");
            RewardVideoLoader.loadChain(activity, config, dialog, dialogHolder, listener, channels);
        }
    }
}
