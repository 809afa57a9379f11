// Stand-in for the CSJ (Pangle) ad SDK (not served): a feed (stream) ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTFeedAd extends TTNativeAd {
    View getAdView();

    double getVideoDuration();
}
