package com.sylavex.net;

import com.dallara.shadow.base.AdResult;

/**
 * Base of the ad API requests (feed, union feed, union slot); subclasses build the parameters.
 */
public class ApiRequest extends HttpRequest {
    public ApiRequest(int method, String url, AdResult.ResultCallback<String> callback) {
        super(method, url, callback);
    }
}
