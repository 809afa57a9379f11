package com.dallara.shadow.branch.source.gdt;

import android.text.TextUtils;

import com.dallara.shadow.branch.source.csj.DefaultMaterialData;
import com.dallara.shadow.mediation.api.MaterialData;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * Creative fields of a GDT native ad: title, description, icon, the first image (the big image, or
 * the first of the group), and type 2 for a video (pattern 2), else 1.
 */
public class GdtNativeParser {
    public static MaterialData parse(NativeUnifiedADData ad) {
        MaterialData data = new DefaultMaterialData();
        data.setMaterialType(ad.getAdPatternType() == 2 ? 2 : 1);
        data.setTitle(ad.getTitle());
        data.setDescription(ad.getDesc());
        data.setIconUrl(ad.getIconUrl());
        String image = ad.getImgUrl();
        if (TextUtils.isEmpty(image) && ad.getImgList() != null && !ad.getImgList().isEmpty()) {
            image = ad.getImgList().get(0);
        }
        data.setImageUrl(image);
        return data;
    }
}
