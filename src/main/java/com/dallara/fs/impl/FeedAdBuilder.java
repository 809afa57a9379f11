/*
 * Wraps each server ad as a NativeAdImpl feed ad after setting the slot on the ad itself, so the
 * input ads are changed; an empty input gives an empty list.
 */
package com.dallara.fs.impl;

import com.dallara.fs.AdCreative;
import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.core.AdBase;

import java.util.ArrayList;
import java.util.List;

public final class FeedAdBuilder {
    private FeedAdBuilder() {
    }

    /** One feed ad per server ad, tied to the slot. */
    public static List<ExpressAdInfo> build(List<? extends AdBase> ads, AdCreative slot) {
        List<ExpressAdInfo> out = new ArrayList<>();
        for (AdBase ad : ads) {
            ad.setAdSlot(slot);
            out.add(new NativeAdImpl(ad));
        }
        return out;
    }
}
