/*
 * Builds the report sent when one source request starts, from the request's identifiers plus the
 * location fields.
 */
package com.dallara.shadow.mediation.report;

/**
 * Start of one source request.
 */
public class InstallReport extends BaseReport {
    public InstallReport(String url, String tagId, String pageType, int pageNum, String platform, String batch,
                         int installType, String gameType, String isRetreat, String appName, String packageName,
                         String appId) {
        super(url);
        putParam("tagid", tagId);
        putParam("pagetype", pageType);
        putParam("pagenum", num(pageNum));
        putParam("platform", platform);
        putParam("batch", batch);
        // installType is sent under the key idx.
        putParam("idx", num(installType));
        putParam("gametype", gameType);
        // Only the exact string "1" sends 1; null, "0" or "true" all send 0.
        putParam("isretreatad", "1".equals(isRetreat) ? "1" : "0");
        putParam("app_name", appName);
        putParam("package_name", packageName);
        putParam("appid", appId);
        putLocation();
    }

    @Override
    public String getEventName() {
        return "sdk_request_report";
    }
}
