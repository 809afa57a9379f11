/*
 * Sends one AdRequestParams as an ApiRequest and turns the raw reply into feed-ad callbacks. The
 * URL is taken once in the constructor, while the fields are rebuilt on each getParams call and
 * merged through the proxy's ParamProvider when one is set. FeedRequestCallback sends the base
 * callback's onSuccess to the error path and its onFailure to parsing. Each reply then leads to
 * one call of its own onSuccess or onError.
 */
package com.dallara.fs.request;

import android.text.TextUtils;

import com.dallara.fs.core.AdData;
import com.dallara.fs.report.ReportDispatcher;
import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.ParamProvider;
import com.sylavex.net.ApiRequest;

import java.util.List;
import java.util.Map;

public class FeedRequest extends ApiRequest {
    public AdRequestParams requestParams;

    public FeedRequest(AdRequestParams requestParams, FeedRequestCallback callback) {
        super(1, requestParams.getUrl(), callback);
        this.requestParams = requestParams;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = requestParams.getParams();
        ParamProvider cfg = ShadowServiceProxy.getInstance().getRequestConfig();
        Map<String, String> realParams = cfg != null ? cfg.mergeParams(params) : params;
        return realParams;
    }

    public static abstract class FeedRequestCallback implements AdResult.ResultCallback<String> {
        @Override
        public final void onSuccess(AdResult<String> result) {
            try {
                String errMessage = null;
                // A null result or a missing error gives a null message, which the isEmpty check
                // turns into "unknown".
                if (result != null && result.error != null) {
                    errMessage = result.error.getMessage();
                }
                if (TextUtils.isEmpty(errMessage)) {
                    errMessage = "unknown";
                }
                onError(-1, errMessage);
            } catch (Exception ignored) {

            }
        }

        @Override
        public final void onFailure(AdResult<String> result) {
            boolean done = false;
            try {
                String json = result.data;
                ParamProvider cfg = ShadowServiceProxy.getInstance().getRequestConfig();
                if (cfg != null) { // 加解密
                    // The body goes through the config's encrypt before parsing; with no config it
                    // is parsed as received.
                    json = cfg.encrypt(json);
                }
                FeedResponse response = FeedResponseParser.parse(json);
                List<AdData> list = response.getAds();
                // once parsed, exceptions thrown by the callbacks are swallowed
                done = true;
                if (list != null && !list.isEmpty()) {
                    onSuccess(response);
                    // Each ad is reported with 21 only after onSuccess returns. If onSuccess
                    // throws, the exception is swallowed and no ad is reported.
                    reportAds(list);
                    onAdsReceived(list);
                } else {
                    int ec = response.getErrorCode();
                    String em = response.getErrorMessage();
                    // A zero error code becomes -1 and an empty message becomes "unknown". For
                    // example, code 0 with an empty message gives onError(-1, "unknown").
                    onError(ec != 0 ? ec : -1,
                            ShadowServiceProxy.getInstance().isEmpty(em) ? "unknown" : em);
                }
            } catch (Exception ignored) { }
            if (!done) {
                onError(-1, "unknown");
            }
        }

        public abstract void onSuccess(FeedResponse result);
        public abstract void onError(int errorCode, String errMessage);

        // 上报
        private void reportAds(List<AdData> list) {
            for (AdData item : list) {
                ReportDispatcher.reportAd(21, item);
            }
        }

        private void onAdsReceived(List<AdData> list) {
        }
    }
}
