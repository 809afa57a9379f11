/*
 * Receives video start, completion and error callbacks for video ads bound in KsMaterialView; none
 * of its handlers changes any state.
 */
package com.sylavex.ads2;

import com.kwad.sdk.api.KsNativeAd;

public class KsVideoPlayListener implements KsNativeAd.VideoPlayListener {
    public KsVideoPlayListener(KsMaterialView ksMaterialView) {
    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onVideoPlayComplete() {

    }

    @Override
    public void onVideoPlayError(int i, int i1) {

    }
}
