package com.dallara.shadow.branch.source.gdt;

import com.dallara.shadow.branch.source.csj.DefaultMaterialData;
import com.dallara.shadow.mediation.api.MaterialData;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Creative fields of a GDT interstitial: the SDK shows it itself; the type is 3 (large image).
 */
public class GdtInterstitialParser {
    public static MaterialData parse(UnifiedInterstitialAD ad) {
        MaterialData data = new DefaultMaterialData();
        data.setMaterialType(3);
        return data;
    }
}
