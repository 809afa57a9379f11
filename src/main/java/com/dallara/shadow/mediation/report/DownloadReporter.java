/*
 * Listens to download progress for one ad and turns the first active, finished and installed
 * callbacks into queued download reports. Each of these three handlers sets its own flag before
 * any other check. A second call is therefore ignored even when the first was dropped because of a
 * null ad, a null request or a blocked channel. Idle, paused and failed callbacks do nothing.
 * reportEvent builds a DownloadReport with the stage code and hands it to the service as a
 * ReportTask.
 */
package com.dallara.shadow.mediation.report;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.manager.MediationCore;
import com.dallara.shadow.mediation.source.AdMaterial;
import com.dallara.shadow.mediation.source.AdRequest;

import org.json.JSONObject;

/**
 * Download report
 */
public class DownloadReporter implements IDownloadListener {
	/**
	 * Stage codes sent as the followpath parameter of DownloadReport.
	 */
	public static final int EVENT_ACTIVE = 1001;
	public static final int EVENT_FINISHED = 1002;
	public static final int EVENT_DOWNLOAD_FINISH = 1003;
	public static final int EVENT_INSTALLED = 1004;
	public static final int EVENT_FAILED = 1005;

	/**
	 * Per-instance one-shot flags; a new reporter starts with all three false.
	 */
	public boolean activeReported = false;
	public boolean finishedReported = false;
	public boolean installedReported = false;
	public AdMaterial ad;

	public DownloadReporter(AdMaterial ad) {
		this.ad = ad;
	}

	@Override
	public void onIdle() {
	}

	@Override
	public void onDownloadActive(int processing) {
		if (activeReported) {
			return;
		}
		// Set before the null and block checks, so a dropped first event is not retried on later
		// progress calls.
		activeReported = true;
		if (ad == null) {
			return;
		}
		AdRequest request = ad.getRequest();
		if (request == null) {
			return;
		}
		// The channel filter decides from the request's placement, source type, channel and
		// platform; a blocked channel sends nothing.
		if (MediationCore.getInstance().getChannelFilter().isBlocked(request.placementId, request.sourceType, request.channelId, request.platform)) {
			return;
		}
		reportEvent(EVENT_ACTIVE, ad, request);
	}

	@Override
	public void onDownloadPaused(int processing) {
	}

	@Override
	public void onDownloadFailed(int statusCode) {
	}

	@Override
	public void onDownloadFinished() {
		if (finishedReported) {
			return;
		}
		finishedReported = true;
		if (ad == null) {
			return;
		}
		AdRequest request = ad.getRequest();
		if (request == null) {
			return;
		}
		if (MediationCore.getInstance().getChannelFilter().isBlocked(request.placementId, request.sourceType, request.channelId, request.platform)) {
			return;
		}
		// A finish sends two reports through the same path, 1003 first and then 1002.
		reportEvent(EVENT_DOWNLOAD_FINISH, ad, request);
		reportEvent(EVENT_FINISHED, ad, request);
	}

	@Override
	public void onInstalled() {
		if (installedReported) {
			return;
		}
		installedReported = true;
		if (ad == null) {
			return;
		}
		AdRequest request = ad.getRequest();
		if (request == null) {
			return;
		}
		if (MediationCore.getInstance().getChannelFilter().isBlocked(request.placementId, request.sourceType, request.channelId, request.platform)) {
			return;
		}
		reportEvent(EVENT_INSTALLED, ad, request);
	}

	// Report download events
	private void reportEvent(int followPath, AdMaterial ad, AdRequest request) {
		try {
			JSONObject extraInfo = new JSONObject();
			extraInfo.put("packageName", ad.getPackageName());
			// sdktype is fixed at 1 and info at the text null. ad and request are non-null here
			// because every caller checks both.
			Report report = new DownloadReport(ShadowServiceProxy.getInstance().getSdkReportUrl(), 1, followPath, extraInfo.toString(), request.batch,
					request.appId, request.tagId, ad.getAdId(), request.platform, "null", request.ecpmLevel);
			ReportTask task = new ReportTask(report);
			ShadowServiceProxy.getInstance().registerTask(task);
		} catch (Exception e) {
			// Errors while building the JSON or the report are printed and dropped with no retry.
			e.printStackTrace();
		}
	}
}
