/*
 * Sends an AdRequest as an ApiRequest and parses the reply into a UnionResponse for
 * UnionSlotRequestCallback, using the same parser as UnionFeedRequest. The URL is fixed when the
 * request is built. getParams rebuilds the fields each time and merges them through the
 * ParamProvider when the proxy has one. The callback calls its own onSuccess only for a parsed,
 * non-empty ad list; every other outcome ends in one onError(-1, "unknown").
 */
package com.dallara.fs.request;

import com.dallara.fs.core.AdItem;
import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.ParamProvider;
import com.sylavex.net.ApiRequest;

import java.util.List;
import java.util.Map;

public class UnionSlotRequest extends ApiRequest {
    public AdRequest requestParams;

    public UnionSlotRequest(AdRequest requestParams, UnionSlotRequestCallback callback) {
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

    public static abstract class UnionSlotRequestCallback implements AdResult.ResultCallback<String> {
        @Override
        public final void onSuccess(AdResult<String> result) {
            // The request failed (HttpRequest hands errors to onSuccess and answered bodies to
            // onFailure). It always reports -1 and "unknown".
            try {
                onError(-1, "unknown");
            } catch (Exception ignored) {

            }
        }

        @Override
        public final void onFailure(AdResult<String> result) {
            boolean done = false;
            try {
                // A null result throws here, before done is set, and ends in the onError call
                // below.
                String json = result.data;
                ParamProvider cfg = ShadowServiceProxy.getInstance().getRequestConfig();
                if (cfg != null) { // 加解密
                    json = cfg.encrypt(json);
                }
                UnionResponse response = UnionResponseParser.parse(json);
                List<AdItem> list = response.getAds();
                // once parsed, exceptions thrown by the callbacks are swallowed
                done = true;
                if (list != null && !list.isEmpty()) {
                    onSuccess(response);
                }
                else{
                    onError(-1, "unknown");
                }
            } catch (Exception ignored) { }
            if (!done) {
                onError(-1, "unknown");
            }
        }

        public abstract void onSuccess(UnionResponse result);
        public abstract void onError(int errorCode, String errMessage);
    }
}
