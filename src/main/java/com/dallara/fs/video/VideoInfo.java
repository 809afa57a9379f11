package com.dallara.fs.video;

/** Playback facts that fill the video macros of tracking URLs (times in ms). */
public class VideoInfo {
    public long videoTime;
    public long beginTime;
    /** 1 when playback started at the first frame. */
    public int playFirstFrame;
    /** 1 when playback reached the last frame. */
    public int playLastFrame;
    /** 1 first play, 2 replay. */
    public int type = 1;
}
