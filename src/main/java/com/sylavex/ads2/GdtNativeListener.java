/*
 * Receives the result of one GDT native ad request started by RewardAdLoader.loadChain for the
 * reward dialog. On success it reports the load to the listener and puts a GdtMaterialView bound
 * to the first ad into the dialog's container. On an empty result or onNoAD it calls loadChain
 * again with the same channel list, which loadChain has already shortened, so the next channel is
 * tried.
 */
package com.sylavex.ads2;

import android.os.Handler;
import android.os.Looper;

import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.sylavex.dialog2.AdDialogParams;
import com.sylavex.dialog2.BaseAdDialog;
import com.sylavex.dialog2.DialogContract;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class GdtNativeListener implements NativeADUnifiedListener {
    public final MediationAdListener listener;
    public final AdDialogParams dialogParam;
    public final DialogContract dialog;
    public final AdConfig config;
    /**
     * The shared list of channels still to try; loadChain removes each channel from it as that
     * channel starts.
     */
    public final List channels;

    public GdtNativeListener(MediationAdListener listener, AdDialogParams dialogParam, DialogContract dialog, AdConfig config, List channels) {
        this.listener = listener;
        this.dialogParam = dialogParam;
        this.dialog = dialog;
        this.config = config;
        this.channels = channels;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (ads != null && ads.size() > 0) {
            // Posted to the main looper so the view is built and the dialog changed on the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // onLoad gets null rather than the ad, so the listener learns only that
                        // something loaded.
                        listener.onLoad(null);
                    }
                    GdtMaterialView materialView = new GdtMaterialView(dialogParam.activity);
                    materialView.bindAd(ads.get(0));
                    // A second post runs the container swap as a later main-thread message, after
                    // the view has been bound.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseAdDialog)dialog).showCloseDelayed();
                            ((BaseAdDialog)dialog).selectContainer(false).removeAllViews();
                            ((BaseAdDialog)dialog).selectContainer(false).addView(materialView);
                        }
                    });
                }
            });
        } else {
            RewardAdLoader.loadChain(config, dialogParam, dialog, listener, channels);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        RewardAdLoader.loadChain(config, dialogParam, dialog, listener, channels);
    }
}
