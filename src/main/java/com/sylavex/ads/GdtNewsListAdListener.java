/*
 * Collects unified native ads for one slot of the news list. On failure or an empty result it
 * calls NewsListActivity.loadAdsFor with the same list, position, config and fallback list to try
 * the next source. Otherwise each returned ad is wrapped in its own view and appended to the
 * activity's shared adViews, and the list is shown through showTasksFor.
 */
package com.sylavex.ads;

import com.sylavex.adview.BigMaterialAdView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.news.NewsListActivity;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNewsListAdListener implements NativeADUnifiedListener {
    public final NewsListActivity activity;
    public final List adList;
    public final int position;
    public final AdConfig config;
    public final List fallbackList;

    public GdtNewsListAdListener(NewsListActivity activity, List adList, int position, AdConfig config, List fallbackList) {
        this.activity = activity;
        this.adList = adList;
        this.position = position;
        this.config = config;
        this.fallbackList = fallbackList;
    }

    @Override
    public void onNoAD(AdError adError) {
        NewsListActivity.loadAdsFor(activity, adList, position, config, fallbackList);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        if (list == null || list.size() <= 0) {
            NewsListActivity.loadAdsFor(activity, adList, position, config, fallbackList);
        } else {
            // Unlike the single-ad page listener, each returned ad gets its own view, so three ads
            // add three entries to adViews.
            for (NativeUnifiedADData data : list) {
                BigMaterialAdView nativeAdView = new BigMaterialAdView(activity);
                nativeAdView.bindAd(data);
                activity.adViews.add(nativeAdView);
            }
            NewsListActivity.showTasksFor(activity, adList);
        }

    }
}
