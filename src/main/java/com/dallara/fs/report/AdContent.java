package com.dallara.fs.report;

import com.dallara.fs.AdSize;

/** A tracking event with a touch on the ad (fills the click macros). */
public interface AdContent extends ReportCodes {
    AdSize getAdSize();

    String getContentId();
}
