// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): its requests to the content service,
// reached through the backend.url setting (com.branolio.calculator.net.BackendHost) and answered by the server stand-in.
package com.bytedance.sdk.dp.proguard.utils;

import android.os.Handler;
import android.os.Looper;

import com.branolio.calculator.net.BackendHost;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ContentService {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface Answer {
        /** On the main thread: the answer's body, or null with the error when the service can't be reached. */
        void onAnswer(String body, IOException error);
    }

    private ContentService() {
    }

    public static void get(String url, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        CLIENT.newCall(new Request.Builder().url(BackendHost.url(url)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> answer.onAnswer(null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body() == null ? "" : response.body().string();
                main.post(() -> answer.onAnswer(body, null));
            }
        });
    }
}
