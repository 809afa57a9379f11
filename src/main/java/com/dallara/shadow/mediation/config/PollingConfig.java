/*
 * Holds one string setting, loaded from stored preferences when the object is built, and refreshes
 * it by posting a request to the service's area-code URL. requestPollingExt builds the request
 * with location and source fields and sends it through the shared service queue with a 2000 ms
 * timeout. When the parsed reply carries code "1", pollingExt is replaced and written back under
 * the same preference key. Each shown path ends by calling the caller's callback, including an
 * invalid URL.
 */
package com.dallara.shadow.mediation.config;

import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.ParamProvider;
import com.sylavex.http.HttpRequest;
import com.sylavex.policy.RetryPolicy;

import java.util.Map;

import org.json.JSONObject;

public class PollingConfig {
	/**
	 * Proxy service used for every request, preference read and parameter source in this class.
	 */
	public ShadowService store;
	/**
	 * Stays null until a value has been stored or fetched, because the constructor reads the
	 * preference with a null default.
	 */
	public String pollingExt;

	public PollingConfig() {
		store = ShadowServiceProxy.getInstance();
		pollingExt = store.getStringPref(store.getContext(), "KEY_ADV_POLLING_EXT", null);
	}

	/**
	 * Returns the instance held by InstanceHolder; the constructor is still public, so separate
	 * instances can be made.
	 */
	public static PollingConfig getInstance() {
		return InstanceHolder.getInstance();
	}

	public interface PollingCallback {
		void onFinished();
	}

	public String getPollingExt() {
		return pollingExt;
	}

	public void requestPollingExt(final PollingCallback callback) {
		String url = store.getAreaCodeUrl();
		// An invalid URL ends the call at once but still fires the callback, so a caller waiting
		// on it is not left waiting.
		if (!store.isValidUrl(url)) {
			callback.onFinished();
			return;
		}
		HttpRequest request = new HttpRequest(1, url, new AdResult.ResultCallback<String>() {
			@Override
			public void onSuccess(AdResult<String> result) {
				callback.onFinished();
			}

			@Override
			public void onFailure(AdResult<String> result) {
				try {
					String data = result.data;
					ParamProvider config = store.getRequestConfig();
					if (config != null) {
						// When a request config exists, its encrypt transform runs on the raw body
						// before JSON parsing.
						data = config.encrypt(data);
					}
					JSONObject root = new JSONObject(data);
					String code = root.optString("code");
					if ("1".equals(code)) {
						JSONObject dataObj = root.optJSONObject("data");
						// Only a data object that has an ext key replaces the cached value;
						// without the key the old value stays.
						if (dataObj != null && dataObj.has("ext")) {
							pollingExt = dataObj.optString("ext");
							store.putStringPref(store.getContext(), "KEY_ADV_POLLING_EXT", getPollingExt());
						}
					}
				} catch (Exception e) {
					// Parse errors are printed and swallowed so that the callback below still
					// runs.
					e.printStackTrace();
				}
				callback.onFinished();
			}
		}) {
			@Override
			public Map<String, String> getParams() {
				// Parameters are computed each time the request calls getParams, from the current
				// downloader location and source values.
				String lat = store.formatNumber(store.getDownloader().getLatitude());
				String lng = store.formatNumber(store.getDownloader().getLongitude());
				String srcPlat = store.getDownloader().getSrcPlat();
				String srcQid = store.getDownloader().getSrcQid();
				Map<String, String> params = store.getExtras();
				params.put("lat", store.nullToEmpty(lat));
				params.put("lng", store.nullToEmpty(lng));
				params.put("srcplat", store.nullToEmpty(srcPlat));
				params.put("srcqid", store.nullToEmpty(srcQid));
				params.put("userflag", store.nullToEmpty(store.getCustomParams().userflag()));
				ParamProvider config = store.getRequestConfig();
				if (config != null) {
					params = config.mergeParams(params);
				}
				return params;
			}
		};
		// Only getTimeoutMs is overridden, giving 2000 ms.
		request.setRetryPolicy(new RetryPolicy() {
			@Override
			public int getTimeoutMs() {
				return 2000;
			}
		});
		store.addRequest(request);
	}

	/**
	 * The holder's static field is created when the holder class is first initialized, which gives
	 * one shared instance built on first use.
	 */
	public static class InstanceHolder {
		public static PollingConfig instance = new PollingConfig();

		public static PollingConfig getInstance() {
			return instance;
		}
	}
}
