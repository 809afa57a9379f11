/*
 * Receives the result of a GDT native ad load started by StayDialog.loadAds. A non-empty result
 * binds its first ad into a GdtMaterialView, hides replaceContainer and makes the view
 * adContainer's only child. A null or empty result, or onNoAD, calls loadAds again with the same
 * shared list, so the next remaining source is tried.
 */
package com.sylavex.dialog2;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sylavex.ads2.GdtMaterialView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtAdListener implements NativeADUnifiedListener {
    public final StayDialog owner;
    public final AdConfig config;
    public final List sources;

    public GdtAdListener(StayDialog owner, AdConfig config, List sources) {
        this.owner = owner;
        this.config = config;
        this.sources = sources;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (ads != null && ads.size() > 0) {
            // The view work is posted to the main looper, so it runs on the UI thread whichever
            // thread delivers this callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    GdtMaterialView mView = new GdtMaterialView(owner.activity);
                    NativeUnifiedADData adData = ads.get(0);
                    mView.bindAd(adData);
                    owner.replaceContainer.setVisibility(View.GONE);
                    owner.adContainer.removeAllViews();
                    owner.adContainer.addView(mView);
                }
            });
        } else {
            owner.loadAds(config, sources);
        }
    }



    @Override
    public void onNoAD(AdError adError) {
        owner.loadAds(config, sources);
    }
}
