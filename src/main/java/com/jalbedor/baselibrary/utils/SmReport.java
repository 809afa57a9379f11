/*
 * Sends analytics events to a report endpoint through Retrofit and keeps failed plain reports in
 * an MMKV store so they can be sent again. A plain report that fails is cached with a timestamp
 * suffix, and a success with isLoopReport true drains the cache once, resending each entry without
 * looping. Static flags shared by all instances record whether the last outcome looked like a
 * network loss, which drives the one-shot netWorkRun hook and the throttled toast in
 * showNetWorkErr. Event reports are sent only once the privacy flag is set and are never cached.
 */
package com.jalbedor.baselibrary.utils;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.jalbedor.baselibrary.api.APIService;
import com.jalbedor.baselibrary.bean.ApiResult;
import com.tencent.mmkv.MMKV;
import com.xuexiang.xui.widget.toast.XToast;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 打点
 */
public class SmReport {
    public static String REPORT_TYPE_CLICK = "点击";
    public static String REPORT_TYPE_SHOW = "显示";
    public static String REPORT_TYPE_QUIT = "退出";
    public static String REPORT_TYPE_QUIT_BACK = "返回键";
    public static String REPORT_TYPE_QUIT_HOME = "Home键退后台";
    public static String REPORT_TYPE_QUIT_RECENT = "Recent键退后台";
    private final static String URL_API_REPORT = "http://report.example/te/tk/";
    private MMKV logCache;
    /**
     * Shared by every instance. It starts true, turns false on a connection, timeout, network or
     * unknown-host failure, and turns true again on any response.
     */
    private static boolean userNetWork = true;
    private static boolean showNetErr;
    /**
     * A one-shot hook that runs and is cleared on the next network-type failure, or is cleared
     * without running on the next response.
     */
    public static Runnable netWorkRun;

    public SmReport() {
        // Failed reports are kept here between calls, keyed by millisecond timestamp strings.
        logCache = MMKV.mmkvWithID("logCache");
    }

    private synchronized void saveReportCache(String msg) {
        // Keyed by the current millisecond, moved forward past any key already in use.
        long time = System.currentTimeMillis();
        // Example: if the time is 1700 and key 1700 is taken, the loop moves on to 1701, so two
        // failures in the same millisecond are both kept.
        while (logCache.containsKey(String.valueOf(time))) {
            time++;
        }
        String curren = String.valueOf(time);
        // A resent entry already carries its cache-time suffix (msg={"api_timeout":..}): keep it as is.
        if (msg.contains("={\"api_timeout\":")) {
            logCache.encode(curren, msg);
            return;
        }
        Map<String, String> map = new HashMap();
        // Otherwise the stored value becomes msg + "=" + {"api_timeout":"..."}, with the time in
        // yyyy_MM_dd_HH_mm_ss form, which is the shape the check above recognises on a resend.
        map.put("api_timeout", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy_MM_dd_HH_mm_ss")));
        String mapStr = GsonUtils.toJson(map);
        String reportStr = msg + "=" + mapStr;
        logCache.encode(curren, reportStr);
        //缓存 每个日志 同时带上缓存时间
    }

    private void reportRetry() {
        //如果存在日志缓存 就在每次打点成功的时候加入重新上传
        String[] keys = logCache.allKeys();
        if (keys == null) {
            return;
        }
        for (String key : keys) {
            String value = logCache.getString(key, null);
            // Each entry is removed before it is resent. If the resend fails, onFailure stores it
            // again under a new key with its suffix unchanged, so it waits for the next successful
            // looped report instead of repeating.
            logCache.remove(key);
            if (!TextUtils.isEmpty(value)) {
                //重新打点的 如果还不成功 就不循环重打了
                report(value, false);
                Log.d("report_cache", value);
            }
        }
    }

    //普通打点
    public void report(String msg, boolean isLoopReport) {
        try {
            // A new Retrofit client is built on every call. Any exception while building or
            // enqueuing is only printed, and the message is then neither sent nor cached.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(com.branolio.calculator.net.BackendHost.url(URL_API_REPORT))
                    .addConverterFactory(new Factory());
            Retrofit mRetrofit = builder.build();
            APIService mApiService = mRetrofit.create(APIService.class);
            Call<ApiResult<Object>> call = mApiService.report(
                    DeviceUtils.getAndroidID(),
                    com.blankj.utilcode.util.AppUtils.getAppVersionName(),
                    com.blankj.utilcode.util.AppUtils.getAppPackageName(),
                    DeviceUtils.getManufacturer(),
                    DeviceUtils.getModel(),
                    msg);
            call.enqueue(new Callback<ApiResult<Object>>() {
                // Retrofit calls onResponse for any HTTP reply, including error statuses, so
                // reaching the server counts as success here.
                @Override
                public void onResponse(Call<ApiResult<Object>> call, Response<ApiResult<Object>> response) {
                    //打点成功 就重传缓存的日志
                    if (isLoopReport) {
                        reportRetry();
                    }
                    userNetWork = true;
                    //打点成功 就关闭网络错误提示
                    netWorkRun = null;
                }

                // Every failure is cached, but only the listed network exceptions clear
                // userNetWork and fire netWorkRun.
                @Override
                public void onFailure(Call<ApiResult<Object>> call, Throwable t) {
                    //上传失败 缓存日志
                    saveReportCache(msg);
                    if (t instanceof ConnectException || t instanceof TimeoutException || t instanceof NetworkErrorException || t instanceof UnknownHostException) {
                        //用户网络异常
                        userNetWork = false;
                        if (netWorkRun != null) {
                            netWorkRun.run();
                            netWorkRun = null;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //用于埋点
    public void snmiReport(String suuid, String eventName) {
        report(suuid, eventName, "");
    }

    //用于埋点
    public void report(String suuid, String eventName, String params) {

        // Until this stored flag is true, events are dropped silently, with no caching and no
        // retry.
        boolean is_show_privacydialog = SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false);
        if (!is_show_privacydialog) {
            return;
        }


        try {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(com.branolio.calculator.net.BackendHost.url(URL_API_REPORT))
                    .addConverterFactory(new Factory());
            Retrofit mRetrofit = builder.build();
            APIService mApiService = mRetrofit.create(APIService.class);
            Call<ApiResult<Object>> call = mApiService.snmiReport(
                    DeviceUtils.getAndroidID(),
                    com.blankj.utilcode.util.AppUtils.getAppVersionName(),
                    com.blankj.utilcode.util.AppUtils.getAppPackageName(),
                    System.currentTimeMillis()+"",
                    suuid,
                    eventName,
                    params);

            call.enqueue(new Callback<ApiResult<Object>>() {

                @Override
                public void onResponse(Call<ApiResult<Object>> call, Response<ApiResult<Object>> response) {
                    Log.i("snmiReport",suuid +"    "+eventName);

                }

                // Failed event reports are dropped; unlike plain reports, they are not cached.
                @Override
                public void onFailure(final Call<ApiResult<Object>> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void report(String msg) {
        // Sends without draining the cache on success; only callers passing true trigger
        // reportRetry.
        report(msg, false);
    }

    public static void showNetWorkErr() {
        if (userNetWork) {
            return;
        }
        // showNetErr blocks repeat calls until the delayed reset below runs, so at most one toast
        // is queued in each 10000 ms window.
        if (showNetErr) {
            return;
        }
        showNetErr = true;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread because a response may have restored userNetWork
                // after the runnable was posted.
                if (userNetWork) {
                    return;
                }
                Toast netErr = XToast.error(Utils.getApp(), "网络连接异常，避免数据丢失请检查网络设置");
                netErr.setGravity(Gravity.CENTER, 0, 0);
                netErr.show();
            }
        });

        ThreadUtils.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showNetErr = false;
            }
        }, 10000);
    }

    private class Factory extends Converter.Factory {


        @Override
        @Nullable
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Every response body converts to the empty string, whatever its declared type; the
            // callbacks here never read the body.
            return new NullStringConverter();
        }

        public class NullStringConverter implements Converter<ResponseBody, String> {
            @Nullable
            @Override
            public String convert(ResponseBody value) {
                return "";
            }
        }
    }
}
