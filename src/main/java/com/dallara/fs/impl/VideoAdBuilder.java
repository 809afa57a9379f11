package com.dallara.fs.impl;

import com.dallara.fs.AdCreative;
import com.dallara.fs.VideoAd;
import com.dallara.fs.core.AdData;

import java.util.ArrayList;
import java.util.List;

public final class VideoAdBuilder {
    private VideoAdBuilder() {
    }

    /** One video ad per server ad, tied to the slot; the list may be changed. */
    public static List<VideoAd> build(List<AdData> ads, AdCreative slot) {
        List<VideoAd> out = new ArrayList<>();
        for (AdData ad : ads) {
            ad.setAdSlot(slot);
            out.add(new AdItemFactory(ad));
        }
        return out;
    }
}
