/*
 * Wraps one Report as a normal-priority task whose id is the report's event name. run merges the
 * service extras with the report's parameters, lets the request config rewrite them, and posts
 * them to the report URL. An invalid URL ends the run with nothing sent. The reply is never
 * inspected, and errors are ignored.
 */
package com.dallara.shadow.mediation.report;

import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.Priority;
import com.sylavex.common.Task;
import com.sylavex.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报任务
 */
public class ReportTask implements Task {
	public Report report;

	public ReportTask(Report report) {
		this.report = report;
	}

	@Override
	public String getTaskId() {
		// All reports of the same type share this id.
		return report.getEventName();
	}

	@Override
	public Priority getPriority() {
		return Priority.NORMAL;
	}

	@Override
	public void run() {
		String url = report.getUrl();
		if (!ShadowServiceProxy.getInstance().isValidUrl(url)) {
			return;
		}
		try {
			Map<String, String> params = new HashMap<>();
			Map<String, String> extras = ShadowServiceProxy.getInstance().getExtras();
			// Extras go in first, so a report key with the same name replaces the service value.
			params.putAll(extras);
			Map<String, String> reportParams = report.getParams();
			params.putAll(reportParams);
			final ParamProvider config = ShadowServiceProxy.getInstance().getRequestConfig();
			if (config != null) {
				params = config.mergeParams(params);
			}
			// A separate final reference is needed because params is reassigned above and the
			// anonymous request class can only capture effectively final locals.
			final Map<String, String> finalParams = params;
			// Both callbacks are empty, so a failed send is neither retried nor logged here.
			HttpRequest request = new HttpRequest(1, url, new AdResult.ResultCallback<String>() {
				@Override
				public void onSuccess(AdResult<String> result) {
				}

				@Override
				public void onFailure(AdResult<String> result) {
				}
			}) {
				@Override
				public Map<String, String> getParams() {
					return finalParams;
				}
			};
			ShadowServiceProxy.getInstance().addRequest(request);
		} catch (Exception e) {
			//ignore
		}
	}
}
