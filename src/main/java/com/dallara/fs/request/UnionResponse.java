package com.dallara.fs.request;

import com.dallara.fs.core.AdItem;

import java.util.List;

/** Answer of the union endpoint: ads plus the passback. */
public class UnionResponse {
    private final List<AdItem> ads;
    private final String passback;

    public UnionResponse(List<AdItem> ads, String passback) {
        this.ads = ads;
        this.passback = passback;
    }

    public List<AdItem> getAds() { return ads; }
    public String getPassback() { return passback; }
}
