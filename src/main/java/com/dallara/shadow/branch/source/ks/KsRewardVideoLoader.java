/*
 * Loads reward-video ads through the KsAdSDK load manager and hands them to a mediation
 * LoadCallback as IRewardVideoMaterial objects. loadMaterial checks the position id and starts one
 * request. The SDK listener then either passes the SDK error through or converts the returned ads
 * via convertAds and buildMaterials.
 */
package com.dallara.shadow.branch.source.ks;

import android.content.Context;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.IRewardVideoMaterial;
import com.dallara.shadow.mediation.source.LoadMaterialError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoLoader implements MaterialLoader<IRewardVideoMaterial> {

    /**
     * Static bridge so the anonymous SDK listener can reach the private buildMaterials.
     */
    public static List convertAds(KsRewardVideoLoader loader, AdRequest request, List list) {
        return loader.buildMaterials(request, list);
    }

    /**
     * Returns null, not an empty list, for a null or empty input, so onLoaded can receive null.
     * Otherwise each ad becomes one KsRewardVideoMaterial, in the same order.
     */
    private List<IRewardVideoMaterial> buildMaterials(AdRequest request, List<KsRewardVideoAd> ads) {
        if (null == ads || ads.isEmpty()) {
            return null;
        }
        List<IRewardVideoMaterial> materials = new ArrayList<>(ads.size());
        for (KsRewardVideoAd ad : ads) {
            KsRewardVideoMaterial splash = new KsRewardVideoMaterial(ad);
            materials.add(splash);
        }
        return materials;
    }

    @Override
    public void loadMaterial(Context context, AdRequest request, LoadCallback<IRewardVideoMaterial> callback) {
        String posId = request.posId;
        // A posId that is missing or not numeric parses to the default 0, which the check below
        // rejects.
        long id = ShadowServiceProxy.getInstance().parseLong(posId, 0L);
        if (id <= 0) {
            // Posting to the front of the main queue makes the error arrive asynchronously, after
            // loadMaterial has returned, and ahead of other pending main-thread work.
            ShadowServiceProxy.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(90001, "广告位配置错误");
                    callback.onError(error);
                }
            });
            return;
        }
        // adNum(1) asks the SDK for a single ad per request.
        KsScene sKSScene = new KsScene.Builder(id).adNum(1).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(sKSScene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK's code and message are kept as the error code and message, with a
                // RewardVideoInfo attached.
                RewardVideoInfo info = new RewardVideoInfo(code, msg);
                LoadMaterialError error = new LoadMaterialError(code, msg, info);
                callback.onError(error);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                List<IRewardVideoMaterial> mts = convertAds(KsRewardVideoLoader.this, request, list);

                callback.onLoaded(mts);
            }
        });
    }
}
