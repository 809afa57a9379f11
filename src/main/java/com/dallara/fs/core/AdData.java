package com.dallara.fs.core;

import org.json.JSONObject;

/** An ad from the feed (DSP) answer; a video ad may be pre-downloaded to a local file. */
public class AdData extends AdBase {
    private boolean preload;
    private String videoPath;
    private boolean videoCached;

    @Override
    public void parse(JSONObject o) {
        super.parse(o);
        preload = o.optInt("preload") == 1;
        videoPath = o.optString("videopath", "");
    }

    public boolean isPreload() { return preload; }
    /** Local file the video is (to be) stored at. */
    public String getVideoPath() { return videoPath; }
    public boolean isVideoCached() { return videoCached; }
    public void setVideoCached(boolean cached) { videoCached = cached; }
}
