/*
 * Collects native ads for one slot of the news list from the Ks loader. An error or a null or
 * empty result calls NewsListActivity.loadAdsFor with the unchanged list, position, config and
 * fallback list, so the next source is tried. Otherwise each ad is bound to its own material view
 * and appended to the activity's adViews, and the list is shown through showTasksFor.
 */
package com.sylavex.ads;

import android.util.Log;

import androidx.annotation.Nullable;

import com.sylavex.adview.KsMaterialAdView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.news.NewsListActivity;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public class KsNewsListAdListener implements KsLoadManager.NativeAdListener {
    public final NewsListActivity activity;
    public final List adList;
    public final int position;
    public final AdConfig config;
    public final List fallbackList;

    public KsNewsListAdListener(NewsListActivity activity, List adList, int position, AdConfig config, List fallbackList) {
        this.activity = activity;
        this.adList = adList;
        this.position = position;
        this.config = config;
        this.fallbackList = fallbackList;
    }

    @Override
    public void onError(int i, String s) {
        NewsListActivity.loadAdsFor(activity, adList, position, config, fallbackList);
        Log.d("RewardAd", "pxError code = " + i + "   message = " + s);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        if (list == null || list.isEmpty()) {
            NewsListActivity.loadAdsFor(activity, adList, position, config, fallbackList);
        } else {
            Log.d("RewardAd", "pxError load " + list.size());
            // Views are appended in the order the loader returned the ads, after any views already
            // held in adViews.
            for (KsNativeAd ksNativeAd : list) {
                KsMaterialAdView testItem = new KsMaterialAdView(activity);
                testItem.bindAd(ksNativeAd);
                activity.adViews.add(testItem);
            }
            NewsListActivity.showTasksFor(activity, adList);
        }
    }
}
