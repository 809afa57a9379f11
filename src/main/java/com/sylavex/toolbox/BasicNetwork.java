package com.sylavex.toolbox;

import android.os.SystemClock;

import com.android.volley.Cache;
import com.android.volley.ClientError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ByteArrayPool;
import com.dallara.shadow.base.IHttpStack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs one request over an IHttpStack: 2xx answers come back as the response; timeouts, refused
 * connections and 5xx answers are retried as the request's retry policy allows, then raised as
 * errors; other statuses are raised at once.
 */
public class BasicNetwork implements Network {
    public final IHttpStack stack;
    public final ByteArrayPool pool;

    public BasicNetwork(IHttpStack stack, ByteArrayPool pool) {
        this.stack = stack != null ? stack : new HurlStack(null);
        this.pool = pool;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long start = SystemClock.elapsedRealtime();
        while (true) {
            HttpURLConnection connection = null;
            try {
                Map<String, String> headers = new HashMap<>(request.getHeaders());
                Cache.Entry entry = request.getCacheEntry();
                if (entry != null && entry.etag != null) {
                    headers.put("If-None-Match", entry.etag);
                }
                byte[] body = request.getBody();
                if (body != null && !headers.containsKey("Content-Type")) {
                    headers.put("Content-Type", request.getBodyContentType());
                }
                connection = stack.open(request.getUrl(), methodName(request.getMethod()), headers, body,
                        request.getTimeoutMs());
                int code = connection.getResponseCode();
                List<Header> responseHeaders = new ArrayList<>();
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null) {
                        for (String value : header.getValue()) {
                            responseHeaders.add(new Header(header.getKey(), value));
                        }
                    }
                }
                long time = SystemClock.elapsedRealtime() - start;
                if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    return new NetworkResponse(code, entry == null ? null : entry.data, true, time, responseHeaders);
                }
                InputStream in;
                try {
                    in = connection.getInputStream();
                } catch (IOException e) {
                    in = connection.getErrorStream();
                }
                NetworkResponse response = new NetworkResponse(code, read(in), false, time, responseHeaders);
                if (code >= 200 && code < 300) {
                    return response;
                }
                if (code < 500) {
                    throw new ClientError(response);
                }
                if (!request.shouldRetryServerErrors()) {
                    throw new ServerError(response);
                }
                request.getRetryPolicy().retry(new ServerError(response));
            } catch (SocketTimeoutException e) {
                request.getRetryPolicy().retry(new TimeoutError());
            } catch (MalformedURLException e) {
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                if (!request.shouldRetryConnectionErrors()) {
                    throw new NoConnectionError(e);
                }
                request.getRetryPolicy().retry(new NoConnectionError(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    static String methodName(int method) {
        switch (method) {
            case Request.Method.GET:
                return "GET";
            case Request.Method.PUT:
                return "PUT";
            case Request.Method.DELETE:
                return "DELETE";
            case Request.Method.HEAD:
                return "HEAD";
            default:
                return "POST";
        }
    }

    static byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
