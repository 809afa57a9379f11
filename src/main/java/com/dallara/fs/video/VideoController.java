package com.dallara.fs.video;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.newvideo.cache.proxy.VideoCacheProxy;
import com.dallara.fs.player.PlayerContext;

/** Playback state of one feed video ad, shared by the views that play it. */
public class VideoController {
    public final AdBase ad;
    public final VideoInfo info;

    public VideoController(AdBase ad, VideoInfo info) {
        this.ad = ad;
        this.info = info != null ? info : new VideoInfo();
    }

    /** Address to play: the cached file when there is one. */
    public String getPlayUrl() {
        return ad == null ? null : VideoCacheProxy.get(PlayerContext.getContext()).getPlayUrl(ad.getVideoUrl());
    }

    public boolean isMuted() {
        return ad != null && ad.isMuted();
    }
}
