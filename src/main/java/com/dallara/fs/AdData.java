package com.dallara.fs;

import android.app.Activity;

import com.dallara.fs.download.AdDownloadListener;
import com.dallara.fs.video.reward.RewardVideoCallback;

/** A loaded reward-video ad, ready to be shown full screen. */
public interface AdData {
    void setDownloadListener(AdDownloadListener listener);

    void showRewardVideoAd(Activity activity, RewardVideoCallback callback);

    /** True when clicking the ad downloads an app. */
    boolean isDownload();
}
