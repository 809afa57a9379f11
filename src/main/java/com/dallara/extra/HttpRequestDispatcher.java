package com.dallara.extra;

import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.Marker;
import com.sylavex.common.RequestInfo;
import com.sylavex.common.TaskDispatcher;
import com.sylavex.core.SdkContext;
import com.android.volley.Request;
import com.sylavex.toolbox.RequestQueue;
import com.sylavex.http.RequestWrapper;
import com.sylavex.http.ResponseListener;
import com.sylavex.requests.JsonRequest;
import com.sylavex.requests.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a RequestInfo into a queued HTTP request. A null request or a URL the proxy rejects is
 * dropped with no callback.
 */
public class HttpRequestDispatcher implements TaskDispatcher {

    private static final String CONTENT_ENCODING_HEADER_KEY = "Content-Encoding";
    private static final String ENCODING_GZIP_HEADER_VALUE = "gzip";

    private static RequestQueue sRequestQueue;

    private static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = RequestQueue.newRequestQueue(ShadowServiceProxy.getInstance().getContext(), null);
        }
        return sRequestQueue;
    }

    @Override
    public void dispatch(RequestInfo request) {
        if (request == null)
            return;

        if (!ShadowServiceProxy.getInstance().isValidUrl(request.getUrl())) {
            return;
        }

        Map<String, String> headers = request.getHeaders();

        Map<String, String> params = request.getParams();

        String url = request.getUrl();

        final Marker marker = request.getMarker();

        // Null params and headers become empty maps, so the request constructors always get
        // non-null maps.
        if (params == null) {
            params = new HashMap<>();
        }

        if (headers == null) {
            headers = new HashMap<>();
        }

        // 0 = GET, 1 = POST; any other method is sent as POST
        int method = 1;
        if ("GET".equals(request.getMethod())) {
            method = 0;
        } else if ("POST".equals(request.getMethod())) {
            method = 1;
        }

        // Callbacks do nothing when the marker is null. A non-null marker must be a
        // RequestWrapper.WrapperMarker, or the cast throws ClassCastException.
        AdResult.ResultCallback<String> resultCallback = new AdResult.ResultCallback<String>() {
            @Override
            public void onSuccess(AdResult<String> adResult) {
                if (marker != null) {
                    String response = adResult.data;
                    ResponseListener listener = ((RequestWrapper.WrapperMarker) marker).wrapper.listener;
                    if (listener != null) {
                        listener.responseCompleted(response);
                    }
                }
            }

            // The answered body arrives here (see AdResult.ResultCallback) and goes to responseFailed,
            // as ResponseListener describes; a failed request reaches onSuccess above.
            @Override
            public void onFailure(AdResult<String> adResult) {
                if (marker != null) {
                    String response = adResult.data;
                    RequestWrapper wrapper = ((RequestWrapper.WrapperMarker) marker).wrapper;
                    if (wrapper.listener != null) {
                        // decode the body first when the request is flagged for it
                        String result = wrapper.config.encoded ? SdkContext.paramProvider.encrypt(response) : response;
                        wrapper.listener.responseFailed(result);
                    }
                }
            }
        };

        Request req;
        // When the cache flag is set, the content type string is parsed as the JSON body, and
        // invalid JSON sends an empty object. params are not sent on this path.
        if (request.isCacheEnabled()) {
            headers.put("Accept-Encoding", "gzip");
            headers.put(CONTENT_ENCODING_HEADER_KEY, ENCODING_GZIP_HEADER_VALUE);

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(request.getContentType());
            } catch (JSONException e) {
                jsonObject = new JSONObject();
                e.printStackTrace();
            }

            req = new JsonRequest(method, url, jsonObject, headers, resultCallback);

        } else {
            req = new StringRequest(method, url, params, headers, resultCallback);
        }

        // All dispatches share one request queue.
        getRequestQueue().add(req);
    }
}
