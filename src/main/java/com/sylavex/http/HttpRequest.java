package com.sylavex.http;

import com.dallara.shadow.base.AdResult;

import java.util.Map;

/**
 * An HTTP request of the log SDK. Two uses: queued directly like any SDK request (constructor with
 * method, url and callback), or filled in field by field as a plain description (url, method,
 * params, headers, body and the flags below) and sent through XmLogReporter.enqueue, which wraps
 * it in a RequestWrapper for the TaskDispatcher.
 */
public class HttpRequest extends com.sylavex.net.HttpRequest {
    public String url;
    /** "post" or "get". */
    public String method;
    public Map<String, String> params;
    public Map<String, String> headers;
    /** JSON text sent as the body instead of the form parameters; null for a form request. */
    public String body;
    public AdResult.ResultCallback<String> callback;
    public boolean shouldCache;
    public boolean shouldRetry;
    public boolean async = true;
    /** Parameters go through the ParamProvider cipher and the answer is decoded with it. */
    public boolean encoded;

    public HttpRequest(int method, String url, AdResult.ResultCallback<String> callback) {
        super(method, url, callback);
        this.url = url;
        this.method = method == GET ? "get" : "post";
        this.callback = callback;
    }

    public HttpRequest() {
        this(POST, null, null);
    }

    /** The argument is unused (the SDK passes null). */
    public HttpRequest(Object unused) {
        this();
    }

    public static void setShouldCache(HttpRequest request, boolean value) {
        request.shouldCache = value;
    }

    public static void setCacheEnabled(HttpRequest request, boolean value) {
        request.shouldCache = value;
    }

    public static void setShouldRetry(HttpRequest request, boolean value) {
        request.shouldRetry = value;
    }

    public static void setRetryEnabled(HttpRequest request, boolean value) {
        request.shouldRetry = value;
    }

    public static void setAsync(HttpRequest request, boolean value) {
        request.async = value;
    }

    public static void setEncrypted(HttpRequest request, boolean value) {
        request.encoded = value;
    }
}
