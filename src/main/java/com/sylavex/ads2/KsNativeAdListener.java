/*
 * Handles the Kuaishou native ad result for the reward dialog started by RewardAdLoader.loadChain.
 * A loaded ad is bound to a KsMaterialView that replaces the contents of the dialog's container;
 * unlike GdtNativeListener, this happens directly in the callback without posting to the main
 * looper. An error hands the shared, already shortened channel list back to loadChain.
 */
package com.sylavex.ads2;

import android.util.Log;

import androidx.annotation.Nullable;

import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.sylavex.dialog2.AdDialogParams;
import com.sylavex.dialog2.BaseAdDialog;
import com.sylavex.dialog2.DialogContract;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public final class KsNativeAdListener implements KsLoadManager.NativeAdListener {
    public final AdConfig config;
    public final AdDialogParams dialogParam;
    public final DialogContract dialog;
    public final MediationAdListener listener;
    /**
     * Channels not yet tried; this is the same list object that loadChain removes channels from.
     */
    public final List keyList;

    public KsNativeAdListener(AdConfig newConfig, AdDialogParams dialogParams, DialogContract dialogContract, MediationAdListener listener, List keyList) {
        this.config = newConfig;
        this.dialogParam = dialogParams;
        this.dialog = dialogContract;
        this.listener = listener;
        this.keyList = keyList;
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // A null or empty list continues the chain with the remaining channels.
        if (list != null && !list.isEmpty()) {
            MediationAdListener listener1 = listener;
            if (listener != null) {
                // onLoad gets null, not the ad, matching the other dialog listeners.
                listener1.onLoad(null);
            }
            Log.d("RewardAd", "pxError load " + list.size());
            KsMaterialView materialView = new KsMaterialView(dialogParam.activity);
            // Only the first ad of the list is shown; the rest are ignored.
            KsNativeAd ad = list.get(0);
            materialView.bindAd(ad);
            ((BaseAdDialog)dialog).showCloseDelayed();
            ((BaseAdDialog)dialog).selectContainer(false).removeAllViews();
            ((BaseAdDialog)dialog).selectContainer(false).addView(materialView);
        } else {
            RewardAdLoader.loadChain(config, dialogParam, dialog, listener, keyList);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Any error, whatever its code, moves on to the next channel.
        RewardAdLoader.loadChain(config, dialogParam, dialog, listener, keyList);
        Log.d("RewardAd", "pxError code = " + code + "   message = " + msg);
    }
}
