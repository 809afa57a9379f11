/*
 * Wraps a VideoView that fills the frame. bindVideo sets the source and starts playback, the
 * prepared listener turns on looping and silences the player when the bound controller is muted,
 * and pausePlay and resumePlay toggle playback around the bound url.
 */
package com.dallara.shadow.widget;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.dallara.fs.video.VideoController;

/**
 * Full-size looping player of a draw (vertical feed) video ad.
 */
public class DouYinAdvVideoPlayView extends FrameLayout {
    public final VideoView videoView;
    public VideoController controller;
    public String videoUrl;

    public DouYinAdvVideoPlayView(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(-1, -1));
        // controller is read when preparation finishes, after bindVideo has stored it, so the mute
        // is applied once per prepare and not when the controller changes later.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            if (controller != null && controller.isMuted()) {
                mp.setVolume(0f, 0f);
            }
        });
    }

    /** Binds the video to play (a url or a cached file path) and starts it. */
    public void bindVideo(String url, VideoController controller) {
        this.videoUrl = url;
        this.controller = controller;
        // url and controller are stored even when url is null or empty, and the player is then
        // left untouched.
        if (url == null || url.isEmpty()) {
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void pausePlay() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void resumePlay() {
        if (videoUrl != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }
}
