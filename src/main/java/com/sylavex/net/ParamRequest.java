package com.sylavex.net;

import com.dallara.shadow.base.AdResult;

import java.util.Collections;
import java.util.Map;

/**
 * A request with fixed form parameters and headers.
 */
public class ParamRequest extends HttpRequest {
    public final Map<String, String> params;
    public final Map<String, String> headers;

    public ParamRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                        AdResult.ResultCallback<String> callback) {
        super(method, url, callback);
        this.params = params;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers != null ? headers : Collections.<String, String>emptyMap();
    }
}
