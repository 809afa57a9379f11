/*
 * Takes a kwad native ad load for one step of NewsDoneDialog's ad chain. The first ad is bound
 * into a KsMaterialView that fills the dialog's ad container, and the close button is then
 * scheduled. A load error or an empty result moves the chain on to the remaining sources.
 */
package com.sylavex.adview;

import android.util.Log;

import androidx.annotation.Nullable;

import com.sylavex.ads2.KsMaterialView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public class KsNativeLoadListener implements KsLoadManager.NativeAdListener {
    @Override
    public void onError(int i, String s) {
        // Moves on with the shared remaining list first and only logs the error afterwards.
        dialog.loadAdChain(adConfig,listener,list);
        Log.d("RewardAd", "pxError code = " + i +"   message = "+s);
    }


    public final NewsDoneDialog dialog;
    public final AdConfig adConfig;
    public final MediationAdListener listener;
    /**
     * The parameter of onNativeAdLoad hides this field, so the else branch there must write
     * this.list.
     */
    public final List list;

    public KsNativeLoadListener(NewsDoneDialog dialog, AdConfig adConfig, MediationAdListener listener, List list) {
        this.dialog = dialog;
        this.adConfig = adConfig;
        this.listener = listener;
        this.list = list;
    }


    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // A null or empty result continues the chain with the remaining sources.
        if (list != null && !list.isEmpty()) {
            if (this.listener != null) {
                this.listener.onLoad(null);
            }


            Log.d("RewardAd", "pxError load "+list.size());

            // Unlike GdtNativeLoadListener, this code does not post to the main looper, so the
            // views change on whichever thread delivers this callback.
            KsMaterialView mView = new KsMaterialView(dialog.activity);
            mView.bindAd(list.get(0));
            mView.applyTitleStyle();
            dialog.adContainer.removeAllViews();
            dialog.adContainer.addView(mView);


            NewsDoneDialog.showCloseButtonDelayed(dialog);

        } else {
            dialog.loadAdChain(adConfig, listener, this.list);
        }
    }
}
