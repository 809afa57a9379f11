package com.sylavex.http;

import com.sylavex.common.Marker;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.RequestInfo;
import com.sylavex.core.SdkContext;

import java.util.Locale;
import java.util.Map;

/**
 * Presents an HttpRequest description as a RequestInfo for the TaskDispatcher. As the dispatcher
 * reads it, isCacheEnabled() means "send getContentType() as the JSON body": true exactly when the
 * request has a body. The listener travels in the marker.
 */
public class RequestWrapper implements RequestInfo {
    public final HttpRequest config;
    public final ResponseListener listener;
    public final WrapperMarker marker = new WrapperMarker(this);

    public RequestWrapper(HttpRequest config, ResponseListener listener) {
        this.config = config != null ? config : new HttpRequest();
        this.listener = listener;
    }

    @Override
    public boolean isCacheEnabled() {
        return config.body != null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return config.headers;
    }

    @Override
    public String getUrl() {
        return config.url;
    }

    @Override
    public String getMethod() {
        return config.method == null ? "POST" : config.method.toUpperCase(Locale.US);
    }

    @Override
    public Marker getMarker() {
        return marker;
    }

    @Override
    public String getContentType() {
        return config.body;
    }

    @Override
    public Map<String, String> getParams() {
        ParamProvider provider = SdkContext.paramProvider;
        if (config.encoded && provider != null && config.params != null) {
            return provider.mergeParams(config.params);
        }
        return config.params;
    }

    /** Carries the wrapper (and so its listener and flags) to the dispatcher's callback. */
    public static class WrapperMarker implements Marker {
        public final RequestWrapper wrapper;

        public WrapperMarker(RequestWrapper wrapper) {
            this.wrapper = wrapper;
        }
    }
}
