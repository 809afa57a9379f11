package com.sylavex.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpResponse;
import com.dallara.shadow.base.IHttpStack;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Volley's network over an IHttpStack. A stack that is a Volley stack (HurlStack) is used as it
 * is; any other IHttpStack (a host's own transport) is driven through its open(...) method.
 */
public class BasicNetwork extends com.android.volley.toolbox.BasicNetwork {

    public BasicNetwork(IHttpStack stack, ByteArrayPool pool) {
        super(asVolleyStack(stack), pool);
    }

    static BaseHttpStack asVolleyStack(IHttpStack stack) {
        if (stack == null) {
            return new HurlStack(null);
        }
        if (stack instanceof BaseHttpStack) {
            return (BaseHttpStack) stack;
        }
        return new StackAdapter(stack);
    }

    static class StackAdapter extends BaseHttpStack {
        final IHttpStack stack;

        StackAdapter(IHttpStack stack) {
            this.stack = stack;
        }

        @Override
        public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
                throws IOException, AuthFailureError {
            Map<String, String> headers = new HashMap<>(request.getHeaders());
            headers.putAll(additionalHeaders);
            byte[] body = request.getBody();
            if (body != null && !headers.containsKey("Content-Type")) {
                headers.put("Content-Type", request.getBodyContentType());
            }
            String method;
            switch (request.getMethod()) {
                case Request.Method.GET:
                    method = "GET";
                    break;
                case Request.Method.PUT:
                    method = "PUT";
                    break;
                case Request.Method.DELETE:
                    method = "DELETE";
                    break;
                case Request.Method.HEAD:
                    method = "HEAD";
                    break;
                default:
                    method = "POST";
            }
            HttpURLConnection connection = stack.open(request.getUrl(), method, headers, body, request.getTimeoutMs());
            int code = connection.getResponseCode();
            if (code == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            List<Header> responseHeaders = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                if (entry.getKey() != null) {
                    for (String value : entry.getValue()) {
                        responseHeaders.add(new Header(entry.getKey(), value));
                    }
                }
            }
            InputStream in;
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                in = connection.getErrorStream();
            }
            return new HttpResponse(code, responseHeaders, connection.getContentLength(), in);
        }
    }
}
