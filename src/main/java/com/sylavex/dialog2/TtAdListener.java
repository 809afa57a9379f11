/*
 * Handles a TT native express ad load requested by StayDialog.loadAds. An error or an empty result
 * calls loadAds again with the shared source list, so the next source is tried. On success only
 * the first ad is used: it gets an interaction listener and is rendered. Once rendering succeeds,
 * its view replaces replaceContainer's contents and adContainer is hidden.
 */
package com.sylavex.dialog2;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sylavex.cooperativestorelib.R;
import com.sylavex.cooperativestorelib.main.AdConfig;

import java.util.List;

public class TtAdListener implements TTAdNative.NativeExpressAdListener {

    public final StayDialog owner;
    public final AdConfig config;
    public final List sources;


    public TtAdListener(StayDialog owner, AdConfig config, List sources) {
        this.owner = owner;
        this.config = config;
        this.sources = sources;
    }

    @Override
    public void onError(int code, String message) {
        // Moves on to the next source first, then logs the SDK's code and message under the
        // RewardAd tag.
        owner.loadAds(config, sources);
        Log.d("RewardAd", "pxError " + "code = " + code + "   message = " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty result moves on to the next source in the shared list.
        if (ads == null || ads.isEmpty()) {
            owner.loadAds(config, sources);
            return;
        }
        Log.d("RewardAd", "pxError " + "load " + ads.size());
        // Set before render because the view is attached in onRenderSuccess. Clicks, shows and
        // render failures are ignored, so a failed render leaves the containers unchanged and
        // tries no further source.
        ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Shows replaceContainer with the bg_circle_10_white background and the express
                // view as its only child, hiding adContainer with GONE.
                owner.replaceContainer.setVisibility(View.VISIBLE);
                owner.adContainer.setVisibility(View.GONE);
                owner.replaceContainer.removeAllViews();
                owner.replaceContainer.setBackgroundResource(R.drawable.bg_circle_10_white);
                owner.replaceContainer.addView(ads.get(0).getExpressAdView());
            }
        });

        ads.get(0).render();
    }
}
