package com.dallara.shadow.branch.source.gdt;

import com.dallara.shadow.branch.source.csj.DefaultMaterialData;
import com.dallara.shadow.mediation.api.MaterialData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * Creative fields of a GDT reward video: a video (type 5); the SDK exposes no other field.
 */
public class GdtRewardVideoParser {
    public static MaterialData parse(RewardVideoAD ad) {
        MaterialData data = new DefaultMaterialData();
        data.setMaterialType(5);
        return data;
    }
}
