/*
 * Loads a reward video ad through the SDK for a mediation request and reports it through the
 * LoadCallback. load builds the ad slot, adding an express view size only when renderType is 1.
 * The SDK listener then either wraps the error code and message in a LoadMaterialError, or passes
 * the loaded ad through toRewardMaterials. toRewardMaterials turns each ad into a
 * RewardVideoMaterial.
 */
package com.dallara.shadow.branch.source.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;
import com.dallara.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoLoader implements MaterialLoader<IRewardVideoMaterial> {

    public ICSJManagerProvider provider;

    public RewardVideoLoader(ICSJManagerProvider provider) {
        this.provider = provider;
    }

    /**
     * Maps ads one to one into RewardVideoMaterial objects; a null or empty list gives null, not
     * an empty list. Each construction also checks the shared lifecycle registration flag in
     * RewardVideoMaterial.
     */
    private List<IRewardVideoMaterial> toRewardMaterials(AdRequest request, List<TTRewardVideoAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return null;
        }

        List<IRewardVideoMaterial> ret = new ArrayList<>(ads.size());
        for (TTRewardVideoAd ad : ads) {
            RewardVideoMaterial material = new RewardVideoMaterial(ad);
            ret.add(material);
        }

        return ret;
    }

    @Override
    public void load(Context context, final AdRequest request, final LoadCallback<IRewardVideoMaterial> callback) {
        TTAdNative ttAdNative = this.provider.provide().createAdNative(context);

        AdSlot.Builder adBuilder = new AdSlot.Builder()
                .setCodeId(request.codeId)
                .setSupportDeepLink(true);

        // 如果是模板，则设置模板宽度。
        if (request.renderType == 1) {
            // The 500 by 500 size is sent only for that render type; for any other type no express
            // size is set.
            adBuilder.setExpressViewAcceptedSize(500, 500);
        }

        // The reward name, a reward amount of 1, the user id and an orientation value of 1 are the
        // same for every request.
        AdSlot adSlot = adBuilder.setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(1)
                .setUserID("user456")
                .setOrientation(1)
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LoadError loadError = new LoadError(code, message);
                LoadMaterialError materialError = new LoadMaterialError(code, message, loadError);

                callback.onError(materialError);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The single ad is wrapped in a one-element list to reuse the list mapper; since
                // that list is never empty, the mapper does not return null on this path.
                List<TTRewardVideoAd> list = new ArrayList<>(1);
                list.add(ad);
                List<IRewardVideoMaterial> materialList = toRewardMaterials(request, list);
                callback.onLoaded(materialList);
            }

            // Caching completion is ignored; onLoaded fires without waiting for it.
            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
