/*
 * Builds one tracking report from a union ad's request data. Every field becomes a string form
 * parameter and the user agent becomes a header. The tracking URLs and the client-called request
 * URLs are kept as given.
 */
package com.dallara.fs.report;

import java.util.HashMap;
import java.util.Map;

/**
 * One tracking report of a union ad: its tracking URLs (macros expanded) get the report fields
 * as form parameters; with isclientreport=1 the ad's request URLs are also called by the client.
 */
public class ReportItem implements ReportInfo {
    private final String[] requestUrls;
    /**
     * Returned by getUrls; requestUrls are exposed separately through getClientReportUrls.
     */
    private final String[] reportUrls;
    private final String name;
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();

    public ReportItem(String[] requestUrls, String[] reportUrls, String userAgent, String tName, String reqId,
                      String bName, String reqUrl, int reqSuccess, boolean isSuccess, int mType, int clientReport,
                      String apiVer, String backReportType, String backReportFlag, String milliSecond,
                      String typeId, String adType, String hisCid, String hisPid) {
        this.requestUrls = requestUrls;
        this.reportUrls = reportUrls;
        this.name = tName;
        // With no user agent, the headers map stays empty.
        if (userAgent != null) {
            headers.put("User-Agent", userAgent);
        }
        put("tname", tName);
        put("reqid", reqId);
        put("bname", bName);
        put("requrl", reqUrl);
        put("reqsuccess", String.valueOf(reqSuccess));
        // Booleans and ints are sent as text; for example, isSuccess true gives issuccess=1.
        put("issuccess", isSuccess ? "1" : "0");
        put("mtype", String.valueOf(mType));
        put("isclientreport", String.valueOf(clientReport));
        put("apiver", apiVer);
        put("backreporttype", backReportType);
        put("backreportflag", backReportFlag);
        put("millisecond", milliSecond);
        put("typeid", typeId);
        put("adtype", adType);
        put("hiscid", hisCid);
        put("hispid", hisPid);
    }

    private void put(String key, String value) {
        // Null values become the text "null"; for example, a null reqId sends reqid=null, so the
        // params map holds no nulls.
        params.put(key, value == null ? "null" : value);
    }

    @Override public String getName() { return name; }
    @Override public String[] getUrls() { return reportUrls; }
    /**
     * Returns the live map, not a copy.
     */
    @Override public Map<String, String> getParams() { return params; }
    @Override public Map<String, String> getHeaders() { return headers; }

    /** Addresses the client itself calls when isclientreport is 1. */
    public String[] getClientReportUrls() { return requestUrls; }
}
