// Stand-in for the ByteDance Pangolin novel SDK (com.bytedance.novel.pangolin, not served): the SDK entry (a Kotlin object, so Java
// reaches it through INSTANCE). attach keeps the context and installs the proxies the web bridge's
// handlers use: reports go to the log, alerts and toasts to Android dialogs and toasts, requests to OkHttp, and the
// common params are the host's app name, version and channel. The novel page is NovelFragment.
package com.bytedance.novel.pangolin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bytedance.novel.channel.JSDocker;
import com.bytedance.novel.proguard.LogUtil;
import com.bytedance.novel.proguard.NetworkRequest;
import com.bytedance.novel.proguard.NetworkResponse;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class NovelSDK {
    public static final NovelSDK INSTANCE = new NovelSDK();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;

    private NovelSDK() {
    }

    public void attach(final PangolinDocker docker, Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        JSDocker.setInstance(new JSDocker(new JSDocker.ReportProxy() {
            @Override
            public void report(String event, JSONObject params) {
                LogUtil.log(LogUtil.tag("report"), event + " " + params);
            }
        }, new JSDocker.WebUIProxy() {
            @Override
            public void showAlert(Activity activity, String title, String message, String confirmText, String cancelText,
                                  final Function0<Unit> onConfirm, final Function0<Unit> onCancel) {
                new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                        .setPositiveButton(confirmText == null ? "确定" : confirmText, (d, w) -> onConfirm.invoke())
                        .setNegativeButton(cancelText == null ? "取消" : cancelText, (d, w) -> onCancel.invoke())
                        .show();
            }

            @Override
            public void showToast(String text, String iconType) {
                Toast.makeText(NovelSDK.this.context, text, Toast.LENGTH_SHORT).show();
            }

            @Override
            public Map<String, String> extraParams() {
                NovelConfig config = docker.getConfig();
                Map<String, String> params = new HashMap<>();
                params.put("app_name", config.appName);
                params.put("version_name", config.appVersionName);
                params.put("version_code", String.valueOf(config.appVersionCode));
                params.put("channel", config.channel);
                return params;
            }
        }, new JSDocker.NetworkProxy() {
            @Override
            public void send(final NetworkRequest request) {
                Request.Builder builder = new Request.Builder().url(request.url);
                for (Map.Entry<String, String> h : request.headers.entrySet()) {
                    builder.header(h.getKey(), h.getValue());
                }
                if (!"GET".equals(request.method)) {
                    builder.method(request.method, RequestBody.create(MediaType.parse(request.contentType),
                            request.body == null ? "" : request.body));
                }
                CLIENT.newCall(builder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        main.post(() -> request.callback.invoke(new NetworkResponse(0, null)));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final NetworkResponse answer = new NetworkResponse(response.code(),
                                response.body() == null ? null : response.body().string());
                        main.post(() -> request.callback.invoke(answer));
                    }
                });
            }
        }));
    }

    public Fragment getNovelFragment() {
        return new NovelFragment();
    }
}
