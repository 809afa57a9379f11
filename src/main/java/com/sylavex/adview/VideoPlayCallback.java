/*
 * Empty handler for KsNativeAd video start, error and completion events; KsMaterialAdView
 * registers one on each video bind.
 */
package com.sylavex.adview;

import com.kwad.sdk.api.KsNativeAd;

public class VideoPlayCallback implements KsNativeAd.VideoPlayListener {

    public VideoPlayCallback(KsMaterialAdView ksVideoView) {
    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayError(int i, int i1) {

    }

    @Override
    public void onVideoPlayComplete() {

    }
}
