/*
 * Receives the loaded video ad, or an error code and message.
 */
package com.dallara.fs.listener;

import com.dallara.fs.VideoAd;

public interface VideoAdListener {
    void onVideoAdLoad(VideoAd ad);

    void onError(int code, String message);
}
