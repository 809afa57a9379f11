/*
 * Loads one full-screen video ad through the SDK for a mediation request and reports the outcome
 * through the LoadCallback. load builds an ad slot from the request's code id. The SDK listener
 * then either wraps the error code and message in a LoadMaterialError, or passes the ad to
 * toFullScreenMaterials, which puts it in a single-element list.
 */
package com.dallara.shadow.branch.source.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.IInterstitialMaterial;
import com.dallara.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

public class FullScreenVideoLoader implements MaterialLoader<IInterstitialMaterial> {

    /**
     * Supplies the SDK manager; provide() is called on every load, and a new TTAdNative is created
     * from it for each request.
     */
    public ICSJManagerProvider provider;

    public FullScreenVideoLoader(ICSJManagerProvider provider) {
        this.provider = provider;
    }

    private List<IInterstitialMaterial> toFullScreenMaterials(AdRequest request, TTFullScreenVideoAd ad) {
        // A null ad yields a null list rather than an empty one, and that null goes straight to
        // onLoaded.
        if (ad == null) {
            return null;
        }

        List<IInterstitialMaterial> ret = new ArrayList<>();
        FullScreenVideoSource material = new FullScreenVideoSource(ad);
        ret.add(material);

        return ret;
    }

    @Override
    public void load(Context context, final AdRequest request, final LoadCallback<IInterstitialMaterial> callback) {
        TTAdNative ttAdNative = this.provider.provide().createAdNative(context);

        // Requests exactly one ad, with a 1080x1920 accepted image size and deep links enabled.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(request.codeId)
                .setImageAcceptedSize(1080, 1920)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK code and message are kept both directly and in a LoadError cause, so a
                // caller can read either.
                LoadError loadError = new LoadError(code, message);
                LoadMaterialError materialError = new LoadMaterialError(code, message, loadError);

                callback.onError(materialError);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                List<IInterstitialMaterial> materialList = toFullScreenMaterials(request, ad);
                callback.onLoaded(materialList);
            }

            // Caching completion is ignored; the material is reported from onFullScreenVideoAdLoad
            // without waiting for this callback.
            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

}
