package com.dallara.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dallara.shadow.mediation.api.MaterialData;

/**
 * Creative fields of a CSJ template (express) ad. The template renders its own content, so only the
 * type is known: 7 (template).
 */
public class ExpressAdInfo {

    public static MaterialData convert(TTNativeExpressAd ad) {
        MaterialData data = new DefaultMaterialData();
        data.setMaterialType(7);
        return data;
    }

    public static MaterialData from(TTNativeExpressAd ad) {
        return convert(ad);
    }
}
