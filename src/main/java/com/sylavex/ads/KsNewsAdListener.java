/*
 * Receives native ad load results for the news web page and shows the first ad as a small material
 * view in the activity's ad container. Errors and null or empty results go to
 * NewsAdWebViewActivity.loadNextAd with the same config, listener and list, so the next source is
 * tried. On success the mediation listener is told first. The view is then filled from the ad's
 * description, interaction type and first image, swapped into the container, and
 * NewsAdWebViewActivity.onAdLoaded is called.
 */
package com.sylavex.ads;

import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.sylavex.adview.KsInteractionListener;
import com.sylavex.adview.KsSmallDownloadListener;
import com.sylavex.adview.KsSmallMaterialAdView;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.cooperativestorelib.main.interfaces.MediationAdListener;
import com.sylavex.cooperativestorelib.news.NewsAdWebViewActivity;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsNewsAdListener implements KsLoadManager.NativeAdListener {
    public final NewsAdWebViewActivity activity;
    public final AdConfig config;
    public final MediationAdListener listener;
    public final List adList;

    public KsNewsAdListener(NewsAdWebViewActivity activity, AdConfig config, MediationAdListener listener, List adList) {
        this.activity = activity;
        this.config = config;
        this.listener = listener;
        this.adList = adList;
    }

    @Override
    public void onError(int i, String s) {
        // The error code and message are only logged; the next source is tried whatever the code
        // is.
        NewsAdWebViewActivity.loadNextAd(activity, config, listener, adList);
        Log.d("RewardAd", "pxError code = " + i + "   message = " + s);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        // A null or empty list leaves the container untouched and falls through to the next
        // source.
        if (list != null && !list.isEmpty()) {
            if (listener != null) {
                listener.onLoad(null);
            }
            activity.adContainer.setVisibility(View.VISIBLE);
            Log.d("RewardAd", "pxError load " + list.size());
            KsSmallMaterialAdView adView = new KsSmallMaterialAdView(activity);
            // The ad is stored on the view before its material type is read; when that type equals
            // 1, the view is added with no text, image or click registration set.
            if ((adView.ad = list.get(0)).getMaterialType() != 1) {
                adView.imageView.setVisibility(View.VISIBLE);
                KsNativeAd ad = adView.ad;
                ArrayList<View> clickViews = new ArrayList<>();
                clickViews.add(adView.container);
                // The whole container is registered as clickable. KsInteractionListener receives the
                // view so it can react to clicks on it.
                ad.registerViewForInteraction(adView.container, clickViews, new KsInteractionListener(adView));
                adView.titleView.setText(ad.getAdDescription());
                int interactionType = ad.getInteractionType();
                // Interaction type 1 sets the description and attaches a download listener; type 2
                // sets a fixed action label and the description; any other type leaves both text
                // views unset.
                if (interactionType != 1) {
                    if (interactionType == 2) {
                        adView.actionView.setText("\u67e5\u770b\u8be6\u60c5");
                        adView.descView.setText(ad.getAdDescription());
                    }
                } else {
                    adView.descView.setText(ad.getAdDescription());
                    ad.setDownloadListener(new KsSmallDownloadListener(adView, ad));
                }
                // Only the first image is loaded, and only when it is non-null and reports itself
                // valid; otherwise the image view stays visible with no picture loaded into it.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    KsImage image = (KsImage) ad.getImageList().get(0);
                    if (image != null && image.isValid()) {
                        FLSManager.getInstance().getImageLoader().loadImage(adView.getContext(), adView.imageView, image.getImageUrl());
                    }
                }
            }
            activity.adContainer.removeAllViews();
            activity.adContainer.addView(adView);
            NewsAdWebViewActivity.onAdLoaded(activity);
        } else {
            NewsAdWebViewActivity.loadNextAd(activity, config, listener, adList);
        }
    }
}
