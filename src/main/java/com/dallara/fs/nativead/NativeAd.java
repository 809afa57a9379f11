package com.dallara.fs.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.core.AdBase;

import java.util.List;

/** A feed ad with access to its model and video. */
public interface NativeAd extends ExpressAdInfo {
    AdBase getAdInfo();

    /** Address of the ad's video (the cached file when there is one). */
    String getVideoData();

    /** {@link com.dallara.fs.FeedAdType} of the ad. */
    int getAdType();

    void registerViews(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                       ExpressAdInfo.InteractionListener listener);
}
