package com.dallara.shadow.branch.source.gdt;

import com.dallara.shadow.branch.source.csj.DefaultMaterialData;
import com.dallara.shadow.mediation.api.MaterialData;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * Creative fields of a GDT banner: the view renders itself, so only the type (7, template) is known.
 */
public class GdtBannerParser {
    public static MaterialData parse(UnifiedBannerView bannerView) {
        MaterialData data = new DefaultMaterialData();
        data.setMaterialType(7);
        return data;
    }
}
