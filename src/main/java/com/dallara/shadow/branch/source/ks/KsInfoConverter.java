package com.dallara.shadow.branch.source.ks;

import com.dallara.shadow.branch.source.csj.DefaultMaterialData;
import com.dallara.shadow.mediation.api.MaterialData;
import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Creative fields of a KS reward video: a video (type 5); the SDK exposes no other field.
 */
public class KsInfoConverter {
    public static MaterialData convert(KsRewardVideoAd ad) {
        MaterialData data = new DefaultMaterialData();
        data.setMaterialType(5);
        return data;
    }
}
