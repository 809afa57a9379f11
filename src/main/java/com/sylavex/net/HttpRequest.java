package com.sylavex.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.VAdError;
import com.sylavex.task.BackgroundTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * One HTTP request of the SDK, queued on the request queue (ShadowService.registerTask / addRequest).
 * Subclasses give the form parameters (getParams) and headers (getHeaders); the answer is handed
 * to an AdResult.ResultCallback.
 * <p>
 * Callback convention of this SDK, which all its callers follow: an answered request (any 2xx
 * body) goes to {@code onFailure} with the body in {@code result.data}; a request that got no
 * usable answer (no server, timeout, HTTP error) goes to {@code onSuccess} with
 * {@code result.error} set.
 */
public class HttpRequest extends Request<String> implements BackgroundTask {
    public static final int GET = Method.GET;
    public static final int POST = Method.POST;

    public AdResult.ResultCallback<String> resultCallback;
    /** Cache entry of the last parsed answer (set on the network thread before delivery). */
    public volatile Cache.CacheEntry cacheEntry;

    public HttpRequest(int method, String url, AdResult.ResultCallback<String> callback) {
        super(method, url, null);
        this.resultCallback = callback;
        // uploads and reports must always reach the server: only GETs may be answered from cache
        setShouldCache(method == Method.GET);
    }

    /** Form parameters of a POST; null sends no body. */
    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            byte[] data = response.data == null ? new byte[0] : response.data;
            if (response.headers != null && "gzip".equalsIgnoreCase(response.headers.get("Content-Encoding"))) {
                data = gunzip(data);
            }
            String body = new String(data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            cacheEntry = Cache.CacheEntry.of(HttpHeaderParser.parseCacheHeaders(response));
            return Response.success(body, cacheEntry);
        } catch (Exception e) {
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(String body) {
        if (resultCallback != null) {
            resultCallback.onFailure(AdResult.success(body, cacheEntry));
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (resultCallback != null) {
            int status = error != null && error.networkResponse != null ? error.networkResponse.statusCode : -1;
            String message = error == null ? "unknown" : String.valueOf(error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName());
            VAdError vAdError = new VAdError(status, message);
            if (error != null) {
                vAdError.initCause(error);
            }
            resultCallback.onSuccess(AdResult.<String>failure(vAdError));
        }
    }

    static byte[] gunzip(byte[] data) throws java.io.IOException {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
