/*
 * Loads native unified ads and keeps only those that GdtNativeMaterial reports as type 15, which
 * it does only for ad pattern type 2 (video). When exactly one material survives and it is a
 * video, the callback waits until the SDK has cached the video. Otherwise the list is returned at
 * once. Failures use their own codes: 5 when the SDK has no ad, 7 when nothing usable came back, 9
 * when caching failed.
 */
package com.dallara.shadow.branch.source.gdt;

import android.content.Context;

import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.api.MaterialLoader;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.IDrawVideoMaterial;
import com.dallara.shadow.mediation.source.IEmbeddedMaterial;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GdtDrawVideoLoader implements MaterialLoader<IDrawVideoMaterial> {
    @Override
    public void loadMaterial(Context context, final AdRequest request, final LoadCallback<IDrawVideoMaterial> callback) {
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, request.appId, request.posId, new NativeADUnifiedListener() {
            @Override
            public void onNoAD(AdError adError) {
                GdtLoadError error = new GdtLoadError(5, adError.getErrorMsg());
                callback.onError(error);
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // convertMaterials gives null for a null or empty SDK list, and an empty list when
                // no ad passes the type filter; both end as error 7.
                final List<IDrawVideoMaterial> materials = convertMaterials(adList, request);
                if (null == materials || materials.isEmpty()) {
                    GdtLoadError error = new GdtLoadError(7, "no data back!");
                    callback.onError(error);
                } else {
                    // The list cannot be empty here, so this branch means exactly one material.
                    if (materials.size() <= 1) {
                        // The cast holds because convertMaterials only ever adds GdtNativeMaterial
                        // instances.
                        NativeUnifiedADData adData = ((GdtNativeMaterial) materials.get(0)).adData;
                        // 单个视频素材先缓存视频再回调
                        if (adData.getAdPatternType() == 2) {
                            adData.preloadVideo(new VideoPreloadListener() {
                                @Override
                                public void onVideoCached() {
                                    // Success is reported only after caching; a cache failure
                                    // reports error 9 instead, and the material is not returned.
                                    callback.onLoaded(materials);
                                }

                                @Override
                                public void onVideoCacheFailed(int i, String s) {
                                    GdtLoadError error = new GdtLoadError(9, "video cache failed!");
                                    callback.onError(error);
                                }
                            });
                        } else {
                            callback.onLoaded(materials);
                        }
                    } else {
                        callback.onLoaded(materials);
                    }
                }
            }
        });
        nativeUnifiedAD.setBrowserType(BrowserType.Inner);
        // Asks the SDK for request.adCount ads; all of them come back in one onADLoaded call.
        nativeUnifiedAD.loadData(request.adCount);
    }

    private List<IDrawVideoMaterial> convertMaterials(List<NativeUnifiedADData> adList, AdRequest request) {
        if (null == adList || adList.isEmpty()) {
            return null;
        }
        // A raw list lets GdtNativeMaterial objects go into the IDrawVideoMaterial result.
        // Example: three ads with one video give a one-element list, which then takes the preload
        // path above.
        List result = new ArrayList<>();
        for (NativeUnifiedADData adData : adList) {
            IEmbeddedMaterial material = new GdtNativeMaterial(adData);
            if (material.getMaterialType() == 15) {
                result.add(material);
            }
        }
        return result;
    }
}
