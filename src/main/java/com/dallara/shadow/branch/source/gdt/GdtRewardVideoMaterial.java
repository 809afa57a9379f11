/*
 * Wraps a loaded reward video ad for the mediation layer and routes its events through a shared
 * RewardVideoCallback. The constructor passes the base class event listener to that callback, and
 * showAd rebinds both listeners before asking the SDK to show the ad.
 */
package com.dallara.shadow.branch.source.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.api.IRewardVideoListener;
import com.dallara.shadow.mediation.source.BaseRewardVideoMaterial;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * 广点通激励视频广告
 *
 */
public class GdtRewardVideoMaterial extends BaseRewardVideoMaterial {
    public RewardVideoCallback callback;
    public RewardVideoAD ad;

    public GdtRewardVideoMaterial(RewardVideoAD ad,
                           RewardVideoCallback videoCallback) {
        // Metadata is parsed from the SDK ad for the base class before the fields here are set.
        super(GdtRewardVideoParser.parse(ad));
        this.ad = ad;
        this.callback = videoCallback;
        // 桥接传递
        videoCallback.setEventListener(getEventListener());
    }

    public void setListener(IRewardVideoListener listener) {
        this.callback.setListener(listener);
    }

    @Override
    public boolean isExpired() {
        // A positive SDK expiry is compared with elapsedRealtime, for example expiry 5000 with
        // clock 6000 means expired. Zero or a negative value falls back to the base class rule.
        long expireTimestamp = ad.getExpireTimestamp();
        if (expireTimestamp > 0) {
            return SystemClock.elapsedRealtime() > expireTimestamp;
        }
        return super.isExpired();
    }

    @Override
    public void showAd(Activity activity) {
        // Rebinds the inherited listeners to the callback, so listeners set after construction
        // still receive show, click and completion events.
        setEventListener(eventListener);
        setListener(listener);
        ad.showAD();
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public void registerDownloadListener(IDownloadListener listener) {

    }

    @Override
    public int getMaterialType() {
        return 5;
    }
}
