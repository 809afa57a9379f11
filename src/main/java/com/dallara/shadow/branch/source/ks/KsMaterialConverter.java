package com.dallara.shadow.branch.source.ks;

import com.dallara.shadow.branch.source.csj.DefaultMaterialData;
import com.dallara.shadow.mediation.api.MaterialData;
import com.kwad.sdk.api.KsSplashScreenAd;

/**
 * Creative fields of a KS splash: it renders itself, so only the type (7, template) is known.
 */
public class KsMaterialConverter {
    public static MaterialData convert(KsSplashScreenAd ad) {
        MaterialData data = new DefaultMaterialData();
        data.setMaterialType(7);
        return data;
    }
}
