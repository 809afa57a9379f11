/*
 * Collects one ad click as a flat map of string parameters for the given URL, under the event name
 * sdk_click_report. The constructor copies its arguments and converts the int and boolean values
 * with the service's format helpers. It also adds location and source fields that it reads from
 * the service's AppConfig when the report is built. ReportHelper wraps the report in a ReportTask,
 * which reads getUrl and getParams to send it.
 */
package com.dallara.shadow.mediation.report;

import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击上报
 */
public class ClickReport implements Report {
	/**
	 * Target endpoint; ReportTask sends nothing when this is not a valid URL.
	 */
	public String url;
	/**
	 * Keys are unique, so a later putParam with the same key overwrites the earlier value.
	 */
	public Map<String, String> params;

	public ClickReport(String url, String tagid, String pagetype, String platform, String pagenum, String idx,
					   String adurl, String adtitle, int clickcount, String batch, boolean isfromqueue, String ad_id, int image_mode,
					   String description, String imageUrl, String iconUrl, String videoUrl, String endCardUrl, String app_name,
					   String package_name, String download_url, int style_type, String gametype, String isretreatad, String ecpmlevel, String appid) {
		// Every value, including the literal placeholders, passes through putParam and so through
		// nullToEmpty.
		this.url = url;
		params = new HashMap<>();
		putParam("pagetype", pagetype);
		putParam("platform", platform);
		putParam("pagenum", pagenum);
		putParam("idx", idx);
		putParam("adurl", adurl);
		putParam("adtitle", adtitle);
		// path and except are sent as the four-letter text null, not as an empty value.
		putParam("path", "null");
		putParam("clickcount", ShadowServiceProxy.getInstance().formatInt(clickcount));
		putParam("batch", batch);
		putParam("isfromqueue", ShadowServiceProxy.getInstance().formatBoolean(isfromqueue));
		putParam("ad_id", ad_id);
		putParam("image_mode", ShadowServiceProxy.getInstance().formatInt(image_mode));
		putParam("description", description);
		putParam("imageurl", imageUrl);
		putParam("iconurl", iconUrl);
		putParam("videourl", videoUrl);
		putParam("endcardurl", endCardUrl);
		putParam("app_name", app_name);
		putParam("package_name", package_name);
		putParam("download_url", download_url);
		putParam("style_type", ShadowServiceProxy.getInstance().formatInt(style_type));
		putParam("except", "null");
		putParam("gametype", gametype);
		// Any isretreatad other than exactly "1" is sent as "0", including a Java null and the
		// text "null".
		putParam("isretreatad", "1".equals(isretreatad) ? "1" : "0");
		// Location and source fields are taken from the downloader config at construction, not
		// when the task runs.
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
		putParam("appid", appid);
	}

	@Override
	public Map<String, String> getParams() {
		return params;
	}

	@Override
	public void putParam(String key, String value) {
		// Every value goes through nullToEmpty before it is stored, both in the constructor and
		// for keys added later.
		value = ShadowServiceProxy.getInstance().nullToEmpty(value);
		params.put(key, value);
	}

	@Override
	public String getUrl() {
		return url;
	}

	/**
	 * ReportTask also uses this as its task id, so all click reports share one id.
	 */
	@Override
	public String getEventName() {
		return "sdk_click_report";
	}
}
