/*
 * Builds the report sent when an ad is shown. Most arguments are already strings and are stored as
 * given. The int arguments become decimal strings, and isfromqueue is formatted by
 * ShadowServiceProxy.formatBoolean. Location fields are added last.
 */
package com.dallara.shadow.mediation.report;

import com.dallara.shadow.base.ShadowServiceProxy;

/**
 * A shown ad; the same fields as ClickReport without the click count, plus the ad level.
 */
public class ShowReport extends BaseReport {
    /**
     * Unlike the other reports, pagenum and idx arrive as strings, so the caller formats them.
     */
    public ShowReport(String url, String tagid, String pagetype, String platform, String pagenum, String idx,
                      String adurl, String adtitle, String batch, boolean isfromqueue, String ad_id, int image_mode,
                      String description, String imageUrl, String iconUrl, String videoUrl, String endCardUrl,
                      String app_name, String package_name, String download_url, int style_type, String gametype,
                      String isretreatad, String adLevel, String ecpmlevel, String appid) {
        super(url);
        putParam("pagetype", pagetype);
        putParam("platform", platform);
        putParam("pagenum", pagenum);
        putParam("idx", idx);
        putParam("adurl", adurl);
        putParam("adtitle", adtitle);
        // path and except are always sent as the four-letter text "null", not as an empty value.
        putParam("path", "null");
        putParam("batch", batch);
        // The boolean's text form is whatever formatBoolean returns, not Java's "true" or "false".
        putParam("isfromqueue", ShadowServiceProxy.getInstance().formatBoolean(isfromqueue));
        putParam("ad_id", ad_id);
        putParam("image_mode", num(image_mode));
        putParam("description", description);
        putParam("imageurl", imageUrl);
        putParam("iconurl", iconUrl);
        putParam("videourl", videoUrl);
        putParam("endcardurl", endCardUrl);
        putParam("app_name", app_name);
        putParam("package_name", package_name);
        putParam("download_url", download_url);
        putParam("style_type", num(style_type));
        putParam("except", "null");
        putParam("gametype", gametype);
        // Only the exact string "1" sends 1; anything else sends 0.
        putParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");
        putParam("level", adLevel);
        // tagid is put late here, but a HashMap keeps no key order, so the position has no effect.
        putParam("tagid", tagid);
        putParam("ecpmlevel", ecpmlevel);
        putParam("appid", appid);
        putLocation();
    }

    @Override
    public String getEventName() {
        return "sdk_show_report";
    }
}
