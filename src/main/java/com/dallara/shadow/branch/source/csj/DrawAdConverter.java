/*
 * Converts a draw-feed ad by passing it to the feed converter, which accepts it as a TTFeedAd.
 */
package com.dallara.shadow.branch.source.csj;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.dallara.shadow.mediation.api.MaterialData;

/**
 * 穿山甲DRAW信息流广告转换
 */
public class DrawAdConverter {

    public static MaterialData convert(TTDrawFeedAd ad) {
        return FeedAdConverter.convert(ad);
    }
}
