package com.sylavex.request;

import com.dallara.shadow.base.AdResult;
import com.sylavex.net.HttpRequest;

/**
 * The ad-config polling request; the poller gives the parameters.
 */
public class PollingRequest extends HttpRequest {
    public PollingRequest(int method, String url, AdResult.ResultCallback<String> callback) {
        super(method, url, callback);
    }
}
