package com.dallara.shadow.branch.source.ks;

import com.dallara.shadow.branch.source.csj.DefaultMaterialData;
import com.dallara.shadow.mediation.api.MaterialData;
import com.kwad.sdk.api.KsDrawAd;

/**
 * Creative fields of a KS draw ad: its view renders everything, so only the type (7, template) is known.
 */
public class KsDrawAdParser {
    public static MaterialData parse(KsDrawAd ad) {
        MaterialData data = new DefaultMaterialData();
        data.setMaterialType(7);
        return data;
    }
}
