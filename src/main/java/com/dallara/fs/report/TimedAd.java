package com.dallara.fs.report;

import com.dallara.fs.video.VideoInfo;

/** A tracking event during video playback (fills the progress macros). */
public interface TimedAd extends ReportCodes {
    /** Playback position in ms. */
    long getTimestamp();

    VideoInfo getExtra();
}
