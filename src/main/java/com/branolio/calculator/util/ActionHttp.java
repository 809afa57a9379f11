package com.branolio.calculator.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.branolio.calculator.constant.ConstantWeb;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Remote key/value settings of the app (e.g. "s4" = URL of the turntable page). link() fetches them
 * once per start (blocking: call it off the main thread); values are kept in preferences, so the
 * last known ones answer at once on the next start.
 */
public class ActionHttp {
    static final String URL = ConstantWeb.MAINURL + "api/app/getActionConfig";
    private static final String PREFIX = "action_http_";
    private static final List<Runnable> waiting = new ArrayList<>();
    private static volatile boolean linked;

    /** Fetches the settings: a JSON object whose "data" (or the object itself) maps keys to values. */
    public static void link() {
        Map<String, String> values = new HashMap<>();
        try {
            HttpUrl url = HttpUrl.get(com.branolio.calculator.net.BackendHost.url(URL)).newBuilder()
                    .addQueryParameter("pkg", AppUtils.getAppPackageName())
                    .addQueryParameter("version", AppUtils.getAppVersionName()).build();
            try (Response response = OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : json;
                    for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            values.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.d("ActionHttp", "link failed: " + e);
        } finally {
            update(values);
        }
    }

    /** Stores the fetched values and releases everyone waiting in getValueAsync. */
    public static void update(Map<String, String> values) {
        for (Map.Entry<String, String> e : values.entrySet()) {
            setValue(e.getKey(), e.getValue());
        }
        linked = true;
        runWaiting();
    }

    public static void setValue(String key, String value) {
        SPStaticUtils.put(PREFIX + key, value);
    }

    /** The value of the key, "" when unknown. */
    public static String getValue(String key) {
        return SPStaticUtils.getString(PREFIX + key, "");
    }

    /**
     * Runs onReady on the main thread once the key has a value or link() has finished: at once
     * when that is already so (synchronously when called on the main thread), else after link().
     */
    public static void getValueAsync(String key, Runnable onReady) {
        synchronized (waiting) {
            if (!linked && getValue(key).isEmpty()) {
                waiting.add(onReady);
                return;
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onReady.run();
        } else {
            new Handler(Looper.getMainLooper()).post(onReady);
        }
    }

    private static void runWaiting() {
        List<Runnable> ready;
        synchronized (waiting) {
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable r : ready) {
            main.post(r);
        }
    }
}
