/*
 * Builds the report on one source request's result. It carries the timing, the returned title and
 * the ecpm level along with the same identifiers as the start report, and puts the location fields
 * last.
 */
package com.dallara.shadow.mediation.report;

/**
 * Result of one source request ("adreturn"): how long it took and what came back.
 */
public class PlayReport extends BaseReport {
    public PlayReport(String url, String tagId, String pageType, int pageNum, String platform, int sdkType,
                      long duration, String batch, long startTime, int seconds, String title, String gameType,
                      String isRetreat, String appName, String packageName, String ecpmLevel, String appId) {
        super(url);
        putParam("tagid", tagId);
        putParam("pagetype", pageType);
        putParam("pagenum", num(pageNum));
        putParam("platform", platform);
        // sdkType and the other numbers are sent as decimal strings through num.
        putParam("sdktype", num(sdkType));
        // duration goes out as adreturn and seconds as requesttime; the caller supplies them as
        // two separate values.
        putParam("adreturn", num(duration));
        putParam("batch", batch);
        putParam("starttime", num(startTime));
        putParam("requesttime", num(seconds));
        putParam("adtitle", title);
        putParam("gametype", gameType);
        // Only the exact string "1" sends 1; any other value, null included, sends 0.
        putParam("isretreatad", "1".equals(isRetreat) ? "1" : "0");
        putParam("app_name", appName);
        putParam("package_name", packageName);
        // A null ecpmLevel still produces the key, holding whatever nullToEmpty returns.
        putParam("ecpmlevel", ecpmLevel);
        putParam("appid", appId);
        putLocation();
    }

    @Override
    public String getEventName() {
        return "sdk_return_report";
    }
}
