/*
 * Posts device and app fields to the ad-configuration endpoint, hands the raw response text to an
 * OnApiResult, and forwards ad events to ApiUtils.report. getOderList runs the call on OkHttp's
 * worker thread, then posts exactly one of onResponse or onFailure to the UI thread.
 */
package com.jalbedor.lib.ui.splash;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jalbedor.baselibrary.utils.ApiUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告配置（各广告位的下发顺序、开关、每日次数）的请求与广告事件上报
 */
public class AdHttpHolderUtils {
    /** 广告配置接口（占位域名） */
    static final String URL_AD_ORDER = "http://adconfig.example/api/ad/getOrderList";
    /**
     * One shared client; connect and read each time out after 5 seconds, which then ends in
     * onFailure.
     */
    static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    public interface OnApiResult {
        void onResponse(String body);

        void onFailure(String err);
    }

    /**
     * 拉取广告配置，结果在主线程回调
     */
    public static void getOderList(String appId, long time, String oaid, String androidId, String channel, OnApiResult result) {
        // Null inputs become empty strings so every form field is present; time is sent as its
        // decimal string.
        FormBody body = new FormBody.Builder()
                .add("appId", nullToEmpty(appId))
                .add("time", String.valueOf(time))
                .add("oaid", nullToEmpty(oaid))
                .add("androidId", nullToEmpty(androidId))
                .add("channel", nullToEmpty(channel))
                .add("pkg", nullToEmpty(AppUtils.getAppPackageName()))
                .add("versionName", nullToEmpty(AppUtils.getAppVersionName()))
                .build();
        Request request = new Request.Builder().url(com.branolio.calculator.net.BackendHost.url(URL_AD_ORDER)).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // An exception without a message reports its simple class name instead, so err is
                // never null.
                String err = e.getMessage() == null ? e.getClass().getSimpleName() : e.getMessage();
                ThreadUtils.runOnUiThread(() -> result.onFailure(err));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = null;
                try {
                    // The body is read and the response closed here on the worker thread; a read
                    // error is swallowed and leaves text null.
                    if (response.isSuccessful() && response.body() != null) {
                        text = response.body().string();
                    }
                } catch (IOException ignored) {
                } finally {
                    response.close();
                }
                final String body = text;
                ThreadUtils.runOnUiThread(() -> {
                    // A non-2xx status, a missing body or an empty body all end here; for example
                    // a 404 gives "http 404", and a 200 with an empty body gives "http 200".
                    if (TextUtils.isEmpty(body)) {
                        result.onFailure("http " + response.code());
                    } else {
                        result.onResponse(body);
                    }
                });
            }
        });
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * 广告事件上报
     * @param sdkType 1 SM、2 广点通、3 穿山甲、4 腾讯小游戏、5 百度、6 快手
     * @param scene   1 开屏、2 信息流
     * @param event   事件码（0 请求、1 加载、2 无广告、5 展示、7 跳过、8 关闭、9 点击……）
     */
    public static void report(int sdkType, int scene, int event) {
        // Events go under one tracker name with the label sdkType_scene; for example report(3, 1,
        // 5) sends label "3_1" and value "5".
        ApiUtils.report("AD_TRACKER", sdkType + "_" + scene, String.valueOf(event));
    }
}
