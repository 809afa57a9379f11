package com.sylavex.requests;

import com.dallara.shadow.base.AdResult;
import com.sylavex.net.ParamRequest;

import java.util.Map;

/**
 * A form request (parameters url-encoded in the body of a POST) answering with the body text.
 */
public class StringRequest extends ParamRequest {
    public StringRequest(int method, String url, Map<String, String> params, Map<String, String> headers,
                         AdResult.ResultCallback<String> callback) {
        super(method, url, params, headers, callback);
    }
}
