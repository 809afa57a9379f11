/*
 * Loads express ads for one slot of the news list and shows the list once every returned ad has
 * finished rendering. Errors and null or empty results call NewsListActivity.loadAdsFor with the
 * same list, position, config and fallback list to try the next source. Otherwise each ad gets an
 * interaction listener and is rendered. Each successful render adds a white wrapper view to
 * adViews. The activity's shared adIndex counts finished renders, successful or not.
 */
package com.sylavex.ads;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sylavex.adview.BaseAdView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.news.NewsListActivity;

import java.util.List;

public class TtNewsListAdListener implements TTAdNative.NativeExpressAdListener {
    public final NewsListActivity activity;
    public final List adList;
    public final int position;
    public final AdConfig config;
    public final List fallbackList;

    public TtNewsListAdListener(NewsListActivity activity, List adList, int position, AdConfig config, List fallbackList) {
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
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() <= 0) {
            NewsListActivity.loadAdsFor(activity, adList, position, config, fallbackList);
        } else {
            // adIndex is reset before any render starts because it counts results for this batch
            // only; the list is shown once it reaches the batch size.
            activity.adIndex = 0;
            for (TTNativeExpressAd ad : list) {
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    // The click and show callbacks are left empty; only render results affect the
                    // list.
                    @Override
                    public void onAdClicked(View view, int i) {

                    }

                    @Override
                    public void onAdShow(View view, int i) {

                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // A failed render still counts. With two ads where one fails and one
                        // succeeds, the count reaches 2 and showTasks runs with a single new ad
                        // view.
                        activity.adIndex++;
                        if (activity.adIndex >= list.size()) {
                            activity.showTasks(adList);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        final BaseAdView adView = new BaseAdView(activity);
                        adView.setBackgroundColor(Color.parseColor("#ffffff"));
                        adView.addView(ad.getExpressAdView());
                        activity.adViews.add(adView);
                        activity.adIndex++;
                        if (activity.adIndex >= list.size()) {
                            activity.showTasks(adList);
                        }
                        // Clicks on the wrapper go to its item click listener, when one is set,
                        // with null arguments and position 0.
                        adView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (adView.getItemClickListener() != null) {
                                    adView.getItemClickListener().onItemClick(null, null, 0);
                                }
                            }
                        });
                    }
                });
                ad.render();
            }
        }
    }
}
