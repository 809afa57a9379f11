package com.dallara.fs.impl;

import android.app.Activity;

import com.dallara.fs.AdCreative;
import com.dallara.fs.AdData;
import com.dallara.fs.VideoAd;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.download.AdDownloadListener;
import com.dallara.fs.video.reward.RewardVideoActivity;
import com.dallara.fs.video.reward.RewardVideoCallback;

import java.util.ArrayList;
import java.util.List;

/** A loaded reward-video ad, and the factory that makes them from server ads. */
public class AdItemFactory implements VideoAd {
    private final AdBase ad;
    private AdDownloadListener downloadListener;

    public AdItemFactory(AdBase ad) {
        this.ad = ad;
    }

    /** One reward-video ad per server ad, tied to the slot; the list may be changed. */
    public static List<AdData> createAds(List<? extends AdBase> items, AdCreative slot) {
        List<AdData> out = new ArrayList<>();
        for (AdBase item : items) {
            item.setAdSlot(slot);
            out.add(new AdItemFactory(item));
        }
        return out;
    }

    public AdBase getAdBase() {
        return ad;
    }

    @Override
    public void setDownloadListener(AdDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, RewardVideoCallback callback) {
        RewardVideoActivity.start(activity, ad, callback, downloadListener);
    }

    @Override
    public boolean isDownload() {
        return ad.isDownload();
    }
}
