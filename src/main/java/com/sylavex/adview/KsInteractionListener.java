/*
 * Forwards com.kwad native ad clicks to the itemClickListener of its owning KsSmallMaterialAdView,
 * if one is set, passing null, null and 0; ad-show events do nothing.
 */
package com.sylavex.adview;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

public class KsInteractionListener implements KsNativeAd.AdInteractionListener {
    public final KsSmallMaterialAdView owner;

    public KsInteractionListener(KsSmallMaterialAdView ksSmallMaterialAdView) {
        this.owner = ksSmallMaterialAdView;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(null, null, 0);
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {

    }
}
