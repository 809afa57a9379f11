/*
 * Requests vertical video ads from the SDK's load manager for a numeric slot id and converts them
 * to KsDrawMaterial. An invalid slot id is reported on the main thread without calling the SDK.
 * Otherwise the SDK listener delivers an error, which is wrapped with KsErrorInfo, or a list that
 * convertDrawAds turns into materials.
 */
package com.dallara.shadow.branch.source.ks;

import android.content.Context;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.LoadMaterialError;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手竖版视频加载
 *
 */
public class KsDrawLoader implements MaterialLoader<KsDrawMaterial> {

    @Override
    public void loadMaterial(Context context, final AdRequest request, final LoadCallback<KsDrawMaterial> callback) {
        // posId is parsed with a fallback of 0, so text that cannot be parsed, zero or a negative
        // id all fail with code 90001.
        long slotId = ShadowServiceProxy.getInstance().parseLong(request.posId, 0);
        if (slotId <= 0) {
            // Posting makes the error arrive after loadMaterial returns, as an SDK result would.
            ShadowServiceProxy.getInstance().getMainHandler().
                    postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    LoadMaterialError error = new LoadMaterialError(
                            90001, "广告位配置错误"
                    );
                    callback.onError(error);
                }
            });
            return;
        }
        KsScene.Builder builder = new KsScene.Builder(slotId);
        // adCount sets how many ads the scene asks the SDK for.
        builder.adNum(request.adCount);
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadDrawAd(
                scene,
                new KsLoadManager.DrawAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // The SDK code and message are kept both as the error's own fields and
                        // inside a KsErrorInfo.
                        KsErrorInfo info = new KsErrorInfo(code, msg);
                        LoadMaterialError error = new LoadMaterialError(
                                code, msg, info
                        );
                        callback.onError(error);
                    }

                    @Override
                    public void onDrawAdLoad(List<KsDrawAd> list) {
                        // onLoaded may receive null when the SDK returns no ads.
                        List<KsDrawMaterial> materials = convertDrawAds(request, list);
                        callback.onLoaded(materials);
                    }
                }
        );
    }

    /**
     * 按照顺序拼装竖版视频广告列表
     *
     */
    private List<KsDrawMaterial> convertDrawAds(AdRequest request, List<KsDrawAd> ads) {
        // Null or empty input yields null, not an empty list.
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        List<KsDrawMaterial> materials = new ArrayList<>(ads.size());
        for (KsDrawAd ad : ads) {
            KsDrawMaterial material = new KsDrawMaterial(ad);
            // Materials that report type -1 are dropped; the rest keep the SDK's order.
            if (material.getMaterialType() == -1) {
                // 该条广告会被过滤掉
                continue;
            }
            materials.add(material);
        }
        return materials;
    }
}
