package com.dallara.fs.player;

import android.widget.VideoView;

import com.dallara.fs.newvideo.cache.proxy.VideoCacheProxy;

/** Plays ad videos from the video cache when they are there, else from the network. */
public class CacheVideoPlayer {

    public void play(VideoView view, String url, boolean muted) {
        if (url == null || url.isEmpty()) {
            return;
        }
        view.setVideoPath(VideoCacheProxy.get(PlayerContext.getContext()).getPlayUrl(url));
        view.start();
    }
}
