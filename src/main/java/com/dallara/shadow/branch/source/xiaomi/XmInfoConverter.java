package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.fs.ExpressAdInfo;
import com.dallara.shadow.mediation.api.MaterialData;

/**
 * Creative fields of an fs video feed ad: the same mapping as the feed converter.
 */
public class XmInfoConverter {
    public static MaterialData convert(ExpressAdInfo ad) {
        return FeedInfoConverter.convert(ad);
    }
}
