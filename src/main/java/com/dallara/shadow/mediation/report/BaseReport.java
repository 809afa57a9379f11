/*
 * Base of the reports. It keeps the target url and a param map, and passes every value through
 * ShadowServiceProxy.nullToEmpty before storing it. Subclasses fill the params in their
 * constructors and call putLocation last to add the location fields.
 */
package com.dallara.shadow.mediation.report;

import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Url, made-safe params and the location fields every report carries.
 */
public abstract class BaseReport implements Report {
    public final String url;
    /**
     * getParams returns this map itself, so a caller's changes show in the report.
     */
    public final Map<String, String> params = new HashMap<>();

    protected BaseReport(String url) {
        this.url = url;
    }

    protected void putLocation() {
        // Location comes from the proxy's getDownloader AppConfig; when that is null, no location
        // key is added.
        AppConfig appConfig = ShadowServiceProxy.getInstance().getDownloader();
        if (appConfig == null) {
            return;
        }
        putParam("srcplat", appConfig.getSrcPlat());
        putParam("srcqid", appConfig.getSrcQid());
        putParam("position", appConfig.getPosition());
        putParam("countryname", appConfig.getCountryName());
        putParam("provincename", appConfig.getProvinceName());
        putParam("cityname", appConfig.getCityName());
        putParam("positionname", appConfig.getPositionName());
        putParam("city", appConfig.getCity());
        putParam("province", appConfig.getProvince());
        putParam("country", appConfig.getCountry());
    }

    protected String num(long value) {
        return String.valueOf(value);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public void putParam(String key, String value) {
        // A repeated key replaces the earlier value, because params is a HashMap.
        params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
    }

    @Override
    public String getUrl() {
        return url;
    }
}
