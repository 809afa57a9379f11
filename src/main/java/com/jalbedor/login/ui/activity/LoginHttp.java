/*
 * Sends form-encoded POST requests to the member service and hands the response body back on the
 * UI thread. post turns the parameter map into a form, passes BASE plus path through
 * BackendHost.url, and enqueues the call on one shared OkHttpClient. Both OkHttp callbacks switch
 * to the main thread through ThreadUtils before calling Back, so callers may update views
 * directly. A null body covers every failure the same way: a network error, a non-success status,
 * a missing body or a read error.
 */
package com.jalbedor.login.ui.activity;

import com.blankj.utilcode.util.ThreadUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 会员服务的表单请求，结果（失败为 null）在主线程回调
 */
class LoginHttp {
    static final String BASE = "http://cs.vendor.example/";
    /**
     * Shared by every call so connections and threads are reused; a connect or read that stalls
     * for 10 seconds ends in onFailure.
     */
    static OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS).build();

    interface Back {
        void on(String body);
    }

    static void post(String path, Map<String, String> params, Back back) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values become empty strings so every key is still sent.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        client.newCall(new Request.Builder().url(com.branolio.calculator.net.BackendHost.url(BASE + path)).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.runOnUiThread(() -> back.on(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    // Only 2xx responses with a body yield text; other statuses and read errors
                    // leave body null, which reaches Back just like a network failure.
                    if (response.isSuccessful() && response.body() != null) {
                        body = response.body().string();
                    }
                } catch (IOException ignored) {
                } finally {
                    // Closing in finally releases the connection whether or not the body was read.
                    response.close();
                }
                // Copied to a final local because the lambda can only capture effectively final
                // variables.
                final String result = body;
                ThreadUtils.runOnUiThread(() -> back.on(result));
            }
        });
    }
}
