/*
 * Receives the result of a KS native ad load started by StayDialog.loadAds. An error calls loadAds
 * again with the same shared source list, so the next remaining source is tried. A successful load
 * binds only the first ad into a KsMaterialView, which replaces whatever adContainer held.
 */
package com.sylavex.dialog2;

import android.util.Log;

import androidx.annotation.Nullable;

import com.sylavex.ads2.KsMaterialView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public class KsAdListener implements KsLoadManager.NativeAdListener {
    public final StayDialog owner;
    public final AdConfig config;
    public final List sources;

    @Override
    public void onError(int i, String msg) {
        owner.loadAds(config, sources);
        Log.d("RewardAd", "pxError " + "code = " + i + "   message = " + msg);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // A null or empty result moves on to the next source in the shared list.
        if (list == null || list.isEmpty()) {
            owner.loadAds(config, sources);
            return;
        }
        Log.d("RewardAd", "pxError " + "load " + list.size());


        // Only the first ad is shown; removeAllViews ensures the container holds just this view.
        KsMaterialView mView = new KsMaterialView(owner.activity);
        KsNativeAd ksNativeAd = list.get(0);
        mView.bindAd(ksNativeAd);
        owner.adContainer.removeAllViews();
        owner.adContainer.addView(mView);
    }

    public KsAdListener(StayDialog owner, AdConfig config, List sources) {
        this.owner = owner;
        this.config = config;
        this.sources = sources;
    }
}
