package com.dallara.shadow.impl;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.dallara.shadow.base.AdLog;
import com.sylavex.task.BackgroundTask;
import com.sylavex.toolbox.RequestQueue;

/**
 * Sends the HTTP requests handed to the service through the process-wide request queue, over the
 * host's transport when it gave one. A request that cannot be queued gets its error answer.
 */
final class HttpSender {
    private HttpSender() {
    }

    static void send(SdkContextImpl service, BackgroundTask request) {
        if (!(request instanceof Request)) {
            AdLog.log("xm", "not a request: " + request.getClass().getName());
            return;
        }
        Request<?> httpRequest = (Request<?>) request;
        try {
            RequestQueue.newRequestQueue(service.getContext(), service.httpStack).add(httpRequest);
        } catch (Throwable e) {
            AdLog.log("xm", "request queue unavailable: " + e);
            httpRequest.deliverError(new VolleyError(e));
        }
    }
}
