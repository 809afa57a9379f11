package com.dallara.fs.report;

/** A third-party tracking event: its code names the URL list of the ad to call. */
public interface ReportCodes {
    String getCode();
}
