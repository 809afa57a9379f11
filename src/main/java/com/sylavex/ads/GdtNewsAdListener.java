/*
 * Handles the result of a unified native ad request for the news web page. A failed or empty
 * result hands control back to NewsAdWebViewActivity.loadNextAd with the same config, listener and
 * list, so the next source is tried. A non-empty result shows the first ad in the activity's ad
 * container on the main thread, then reports it through NewsAdWebViewActivity.onAdLoaded.
 */
package com.sylavex.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sylavex.adview.NativeAdView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.sylavex.cooperativestorelib.news.NewsAdWebViewActivity;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNewsAdListener implements NativeADUnifiedListener {
    public final NewsAdWebViewActivity activity;
    public final MediationAdListener listener;
    public final AdConfig config;
    public final List adList;

    public GdtNewsAdListener(NewsAdWebViewActivity activity, MediationAdListener listener, AdConfig config, List adList) {
        this.activity = activity;
        this.listener = listener;
        this.config = config;
        this.adList = adList;
    }

    @Override
    public void onNoAD(AdError adError) {
        NewsAdWebViewActivity.loadNextAd(activity, config, listener, adList);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        if (ads != null && ads.size() > 0) {
            // The view work is posted to the main looper so the container is touched only on the
            // UI thread; only the first ad is bound, and any others in the list are dropped.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoad(null);
                    }
                    activity.adContainer.setVisibility(View.VISIBLE);
                    NativeAdView nativeAdView = new NativeAdView(activity);
                    nativeAdView.bindAd(ads.get(0));
                    // Clearing the container first keeps it at one ad view even if an earlier ad
                    // was shown there.
                    activity.adContainer.removeAllViews();
                    activity.adContainer.addView(nativeAdView);
                    NewsAdWebViewActivity.onAdLoaded(activity);
                }
            });
        } else {
            NewsAdWebViewActivity.loadNextAd(activity, config, listener, adList);
        }
    }
}
