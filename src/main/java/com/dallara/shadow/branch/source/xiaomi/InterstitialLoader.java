/*
 * Requests one interstitial ad from the SDK and wraps it as a mediation interstitial material.
 * load copies the request into an AdCreative and registers an InterstitialLoadListener that keeps
 * this loader, the callback and the request. convertInterstitial is the static route into the
 * private conversion, taking the loader explicitly.
 */
package com.dallara.shadow.branch.source.xiaomi;

import android.content.Context;

import com.dallara.fs.AdCreative;
import com.dallara.fs.AdSdk;
import com.dallara.fs.FullScreenVideoMaterial;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.IInterstitialMaterial;

import java.util.ArrayList;
import java.util.List;

public class InterstitialLoader implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void load(Context context, AdRequest request, LoadCallback<IInterstitialMaterial> callback) {
        // The ad count is fixed at 1 whatever request.adCount says, because the listener receives
        // a single ad.
        AdCreative creative = new AdCreative.Builder()
                .setCodeId(request.codeId)
                .setAdCount(1)
                .setExpressWidth(request.expressWidth)
                .setExpressHeight(request.expressHeight)
                .setAppId(request.appId)
                .setUserId(request.userId)
                .setExtra(request.extra)
                .setOrientation(request.orientation)
                .setMediaExtra(request.mediaExtra)
                .build();
        AdSdk.getInstance(context).getAdLoader()
                .loadInterstitialAd(creative, new InterstitialLoadListener(this, callback, request));
    }

    /**
     * Returns a raw List; its elements are InterstitialMaterial instances, or the result is null
     * when no ad was given.
     */
    public static List convertInterstitial(InterstitialLoader loader, AdRequest request, FullScreenVideoMaterial ad) {
        return loader.toInterstitialMaterials(request, ad);
    }

    private List<IInterstitialMaterial> toInterstitialMaterials(AdRequest request, FullScreenVideoMaterial ad) {
        // A null ad gives null, not an empty list.
        if (ad == null) {
            return null;
        }
        // A single ad always yields a one-element list.
        List<IInterstitialMaterial> list = new ArrayList<>(1);
        list.add(new InterstitialMaterial(ad));
        return list;
    }
}
