/*
 * Static entry points that turn click, show, play and install events into Report objects and queue
 * them on the shared service as ReportTask instances. Each method first calls isBlocked, which
 * treats a null request as blocked, so nothing is sent without a request that passes the channel
 * filter. reportClick and reportShow gather the same ad fields, join image URLs into JSON array
 * text, and read page number, index and dialog style from the ad's extras. reportPlay and
 * reportInstall read only the AdRequest, and each method takes its own report URL from the
 * service.
 */
package com.dallara.shadow.mediation.report;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.Ad2;
import com.dallara.shadow.mediation.manager.MediationCore;
import com.dallara.shadow.mediation.source.AdMaterial;
import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.Image;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ReportHelper {

	public static void reportClick(Ad2 ad) {
		// A null ad is ignored before any request lookup.
		if (ad == null) {
			return;
		}
		AdRequest request = ad.getRequest();
		// Returns when the request is null or its channel is blocked.
		if (isBlocked(request)) {
			return;
		}
		String url = ShadowServiceProxy.getInstance().getClickReportUrl();
		String tagid = request != null ? request.tagId : null;
		String appid = request != null ? request.appId : null;
		String pagetype = request != null ? request.pageType : null;
		String platform = request != null ? request.platform : null;
		String adurl = ad.getAdUrl();
		String adtitle = ad.getTitle();
		// The ad is marked as reported before its click count is read, so the count sent is the
		// one after marking.
		ad.markReported();
		int clickcount = ad.getClickCount();
		String batch = request != null ? request.batch : null;
		boolean isfromqueue = ad.isFromQueue();
		String ad_id = ad.getAdId();
		int image_mode = ad.getImageMode();
		String description = ad.getDesc();
		List<Image> images = ad.getImageList();
		String imageUrl = null;
		// Image URLs become one JSON array text, so two images give ["u1","u2"]; a null or empty
		// list leaves imageUrl null.
		if (images != null && !images.isEmpty()) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < images.size(); i++) {
				array.put(images.get(i).getUrl());
			}
			imageUrl = array.toString();
		}
		String iconUrl = ad.getIconUrl();
		String videoUrl = ad.getVideoUrl();
		String endCardUrl = ad.getEndCardUrl();
		String app_name = ad.getAppName();
		String package_name = ad.getPackageName();
		String download_url = ad.getDownloadUrl();
		// The fallback here is the text "null", not a Java null.
		String gametype = request != null ? request.gameType : "null";
		Map<String, String> extras = ad.getExtras();
		String pagenum = null;
		String idx = null;
		int dialogstyle = 0;
		// Without extras, pagenum and idx stay null and dialogstyle stays 0.
		if (extras != null) {
			pagenum = extras.get("pagenum");
			idx = extras.get("idx");
			// dialogstyle is passed on as the report's style_type.
			dialogstyle = ShadowServiceProxy.getInstance().parseInt(extras.get("dialogstyle"));
		}
		String isretreatad = request != null ? request.isRetreat : "null";
		// Only AdMaterial ads carry an ecpm level; for any other Ad2 type the value is null, which
		// putParam passes through nullToEmpty.
		String ecpmlevel = ad instanceof AdMaterial ? ((AdMaterial) ad).getEcpmLevel() : null;
		Report report = new ClickReport(url, tagid, pagetype, platform, pagenum, idx, adurl, adtitle, clickcount, batch,
				isfromqueue, ad_id, image_mode, description, imageUrl, iconUrl, videoUrl, endCardUrl, app_name,
				package_name, download_url, dialogstyle, gametype, isretreatad, ecpmlevel, appid);
		ReportTask task = new ReportTask(report);
		ShadowServiceProxy.getInstance().registerTask(task);
	}

	/**
	 * Request fields are read directly, since the block check has already returned for a null
	 * request.
	 */
	public static void reportPlay(AdRequest request) {
		if (isBlocked(request)) {
			return;
		}
		String url = ShadowServiceProxy.getInstance().getResultReportUrl();
		String tagId = request.tagId;
		String pageType = request.pageType;
		int pageNum = request.pageIndex;
		String platform = request.platform;
		int index = request.sdkType;
		// Duration in the timestamps' own unit: a startTime of 1000 and an endTime of 4500 give
		// 3500. startTime is also sent on its own.
		long time = request.endTime - request.startTime;
		String batch = request.batch;
		int second = request.playSeconds;
		String title = request.adTitle;
		String gameType = request.gameType;
		// appName is passed as oldpkg and packageName as newpkg.
		String oldpkg = request.appName;
		String newpkg = request.packageName;
		String ecpmLevel = request.ecpmLevel;
		String appId = request.appId;
		Report report = new PlayReport(url, tagId, pageType, pageNum, platform, index, time, batch, request.startTime, second, title, gameType, request.isRetreat, oldpkg, newpkg, ecpmLevel, appId);
		ReportTask task = new ReportTask(report);
		ShadowServiceProxy.getInstance().registerTask(task);
	}

	public static void reportShow(Ad2 ad) {
		if (ad == null) {
			return;
		}
		AdRequest request = ad.getRequest();
		if (isBlocked(request)) {
			return;
		}
		String url = ShadowServiceProxy.getInstance().getShowReportUrl();
		String tagid = request != null ? request.tagId : null;
		String appid = request != null ? request.appId : null;
		String pagetype = request != null ? request.pageType : null;
		String platform = request != null ? request.platform : null;
		String adurl = ad.getAdUrl();
		String adtitle = ad.getTitle();
		String batch = request != null ? request.batch : null;
		boolean isfromqueue = ad.isFromQueue();
		String ad_id = ad.getAdId();
		int image_mode = ad.getImageMode();
		String description = ad.getDesc();
		List<Image> images = ad.getImageList();
		String imageUrl = null;
		if (images != null && !images.isEmpty()) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < images.size(); i++) {
				array.put(images.get(i).getUrl());
			}
			imageUrl = array.toString();
		}
		String iconUrl = ad.getIconUrl();
		String videoUrl = ad.getVideoUrl();
		String endCardUrl = ad.getEndCardUrl();
		String app_name = ad.getAppName();
		String package_name = ad.getPackageName();
		String download_url = ad.getDownloadUrl();
		String gametype = request != null ? request.gameType : "null";
		Map<String, String> extras = ad.getExtras();
		String pagenum = null;
		String idx = null;
		int dialogstyle = 0;
		if (extras != null) {
			pagenum = extras.get("pagenum");
			idx = extras.get("idx");
			dialogstyle = ShadowServiceProxy.getInstance().parseInt(extras.get("dialogstyle"));
		}
		String isretreatad = request != null ? request.isRetreat : "null";
		String adLevel;
		// adType maps to adLevel: 1 gives "1" and 2 gives "2". Anything else gives "3", including
		// the fallback 4 used for a null request.
		int adType = request != null ? request.adType : 4;
		if (adType == 1) {
			adLevel = "1";
		} else if (adType == 2) {
			adLevel = "2";
		} else {
			adLevel = "3";
		}
		String ecpmlevel = ad instanceof AdMaterial ? ((AdMaterial) ad).getEcpmLevel() : null;
		ShowReport report = new ShowReport(url, tagid, pagetype, platform, pagenum, idx, adurl, adtitle, batch,
				isfromqueue, ad_id, image_mode, description, imageUrl, iconUrl, videoUrl, endCardUrl, app_name,
				package_name, download_url, dialogstyle, gametype, isretreatad, adLevel, ecpmlevel, appid);
		ReportTask task = new ReportTask(report);
		ShadowServiceProxy.getInstance().registerTask(task);
	}

	public static void reportInstall(AdRequest request) {
		if (isBlocked(request)) {
			return;
		}
		// Install reports go to the request report URL, with installType passed as the index
		// argument.
		String url = ShadowServiceProxy.getInstance().getRequestReportUrl();
		String tagId = request.tagId;
		String appId = request.appId;
		String pageType = request.pageType;
		int pageNum = request.pageIndex;
		String platform = request.platform;
		String batch = request.batch;
		int index = request.installType;
		String gameType = request.gameType;
		String oldpkg = request.appName;
		String newpkg = request.packageName;
		Report report = new InstallReport(url, tagId, pageType, pageNum, platform, batch, index, gameType, request.isRetreat, oldpkg, newpkg, appId);
		ReportTask task = new ReportTask(report);
		ShadowServiceProxy.getInstance().registerTask(task);
	}

	/**
	 * Shared gate for every method here: null counts as blocked, otherwise the channel filter
	 * decides.
	 */
	public static boolean isBlocked(AdRequest request) {
		if (request == null) {
			return true;
		}
		return MediationCore.getInstance().getChannelFilter().isBlocked(request.placementId, request.sourceType, request.channelId, request.platform);
	}
}
