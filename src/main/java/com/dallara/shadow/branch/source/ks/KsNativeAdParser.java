package com.dallara.shadow.branch.source.ks;

import com.dallara.shadow.branch.source.csj.DefaultMaterialData;
import com.dallara.shadow.mediation.api.MaterialData;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

/**
 * Creative fields of a KS native ad: app name as title, description, action text, first image;
 * type 2 for a video (SDK material type 1), else 1.
 */
public class KsNativeAdParser {
    public static MaterialData parse(KsNativeAd ad) {
        MaterialData data = new DefaultMaterialData();
        data.setMaterialType(ad.getMaterialType() == 1 ? 2 : 1);
        data.setTitle(ad.getAppName());
        data.setDescription(ad.getAdDescription());
        data.setAppName(ad.getAppName());
        data.setActionText(ad.getActionDescription());
        List<KsImage> images = ad.getImageList();
        if (images != null && !images.isEmpty()) {
            data.setImageUrl(images.get(0).getImageUrl());
        }
        return data;
    }
}
