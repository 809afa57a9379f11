/*
 * Runs as a Task queued on AdManager, and activityCallback queues a fresh instance through
 * register each time an activity is destroyed. Each run compares the local date with the one
 * stored under lastReqTimeKey and checks the URL. It then builds identifier fields from the
 * proxy's AppConfig and ICustomParams, merges them through the ParamProvider when one is set, and
 * queues a ParamRequest on the proxy. The date is written only in the response callback, so every
 * run before a non-empty reply arrives sends the request again.
 */
package com.dallara.fs.request;

import android.app.Activity;
import android.text.TextUtils;

import com.dallara.fs.core.AdManager;
import com.dallara.shadow.base.ActivityEventListener;
import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.ICustomParams;
import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.Priority;
import com.sylavex.common.Task;
import com.sylavex.net.ParamRequest;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Daily task that sends device and app identifiers to the URL from getHbaseLinkUrl and stores the
 * returned body as the hbase JSON that AdRequestParams later sends. It runs at most once per local
 * calendar day, and only a non-empty stored body marks the day as done.
 */
public class HbaseLinkTask implements Task {
    /**
     * Preference key that holds the date string of the last day a non-empty body was stored. It is
     * read with a null default, so the first run never matches today.
     */
    public static final String lastReqTimeKey = "key_last_req_time";

    public ShadowService shadowApi;

    /**
     * Only activity destruction does anything here: it calls register, so each destroyed activity
     * queues one more run, which the date check may end at once.
     */
    public static ActivityEventListener activityCallback = new ActivityEventListener() {
        @Override
        public void onActivityCreated(Activity activity) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            register();
        }
    };

    public HbaseLinkTask() {
        // The proxy is captured at construction and used both by run and by its response callback.
        shadowApi = ShadowServiceProxy.getInstance();
    }

    public static void register() {
        HbaseLinkTask task = new HbaseLinkTask();
        AdManager.getInstance().registerTask(task);
    }

    @Override
    public String getTaskId() {
        return "hbaselink";
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public void run() {
        // Formatted with the default time zone, so the day boundary follows the device's local
        // clock.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String lastReqTime = shadowApi.getStringPref(AdManager.getInstance().getContext(), lastReqTimeKey, null);
        if (today.equals(lastReqTime)) {
            return;
        }

        String url = shadowApi.getHbaseLinkUrl();
        if (!shadowApi.isValidUrl(url)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        AppConfig appConfig = shadowApi.getDownloader();
        ICustomParams customParams = shadowApi.getCustomParams();
        params.put("ime", shadowApi.nullToEmpty(appConfig.getIme()));
        params.put("os", "android");
        params.put("uniqueid", shadowApi.nullToEmpty(appConfig.getUniqueId()));
        params.put("apptypeid", shadowApi.nullToEmpty(customParams.appTypeId()));
        params.put("oaid", shadowApi.nullToEmpty(customParams.oaid()));
        params.put("aaid", shadowApi.nullToEmpty(customParams.aaid()));
        params.put("hispidc", shadowApi.nullToEmpty(appConfig.getHispidc()));
        params.put("hiscidc", shadowApi.nullToEmpty(appConfig.getHiscidc()));

        ParamProvider requestConfig = shadowApi.getRequestConfig();
        Map<String, String> realParams = requestConfig != null ? requestConfig.mergeParams(params) : params;

        final String finalToday = today;
        ParamRequest request = new ParamRequest(1, url, realParams, Collections.<String, String>emptyMap(),
                new AdResult.ResultCallback<String>() {
                    // Anything delivered here is ignored and no date is written, so a later run
                    // tries again.
                    @Override
                    public void onSuccess(AdResult<String> result) {
                        // ignore
                    }

                    @Override
                    public void onFailure(AdResult<String> result) {
                        try {
                            String json = result.data;
                            ParamProvider cfg = shadowApi.getRequestConfig();
                            if (cfg != null) { // 加解密
                                json = cfg.encrypt(json);
                            }
                            // An empty body, or an exception while converting it, leaves the day
                            // unmarked.
                            if (!TextUtils.isEmpty(json)) {
                                shadowApi.putStringPref(AdManager.getInstance().getContext(), lastReqTimeKey, finalToday);
                                AdManager.getInstance().getStorage().saveHbaseJson(json);
                            }
                        } catch (Exception ignored) { }
                    }
                }
        );
        shadowApi.registerTask(request);
    }
}
