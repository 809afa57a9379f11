package com.dallara.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dallara.shadow.mediation.api.MaterialData;

/**
 * Creative fields of a CSJ reward video: a video (type 5); the SDK exposes no other field.
 */
public class RewardVideoInfo {

    public static MaterialData from(TTRewardVideoAd ad) {
        MaterialData data = new DefaultMaterialData();
        data.setMaterialType(5);
        return data;
    }
}
