/*
 * Collects one download state change as string parameters for the given URL, under the event name
 * sdk_download_report. followpath carries the stage code chosen by DownloadReporter, and
 * additional carries a JSON text holding the package name. Location and source fields are read
 * from AppConfig when the report is built.
 */
package com.dallara.shadow.mediation.report;

import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 下载状态上报
 */
public class DownloadReport implements Report {
	public String url;
	public Map<String, String> params;

	public DownloadReport(String url, int sdktype, int followpath, String additional, String batch, String appid, String tagid,
						  String adId, String platform, String info, String ecpmlevel) {
		this.url = url;
		params = new HashMap<>();
		// The int arguments become strings through formatInt before nullToEmpty is applied.
		putParam("sdktype", ShadowServiceProxy.getInstance().formatInt(sdktype));
		putParam("followpath", ShadowServiceProxy.getInstance().formatInt(followpath));
		// Stored as given; DownloadReporter passes JSON text such as {"packageName":"x"}.
		putParam("additional", additional);
		putParam("batch", batch);
		putParam("appid", appid);
		putParam("ad_id", adId);
		putParam("platform", platform);
		putParam("info", info);
		// Source and location values are read once, at construction.
		AppConfig appConfig = ShadowServiceProxy.getInstance().getDownloader();
		putParam("srcplat", appConfig.getSrcPlat());
		putParam("srcqid", appConfig.getSrcQid());
		putParam("position", appConfig.getPosition());
		putParam("countryname", appConfig.getCountryName());
		putParam("provincename", appConfig.getProvinceName());
		putParam("cityname", appConfig.getCityName());
		putParam("positionname", appConfig.getPositionName());
		putParam("tagid", tagid);
		putParam("city", appConfig.getCity());
		putParam("province", appConfig.getProvince());
		putParam("country", appConfig.getCountry());
		putParam("ecpmlevel", ecpmlevel);
	}

	@Override
	public Map<String, String> getParams() {
		return params;
	}

	@Override
	public void putParam(String key, String value) {
		// Values added after construction get the same nullToEmpty handling.
		value = ShadowServiceProxy.getInstance().nullToEmpty(value);
		params.put(key, value);
	}

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * ReportTask uses this as the task id, so every download report shares one id.
	 */
	@Override
	public String getEventName() {
		return "sdk_download_report";
	}
}
