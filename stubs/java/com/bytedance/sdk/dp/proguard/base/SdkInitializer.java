// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): init keeps the context and answers
// the config's listener with success (the stand-in needs no network to start).
package com.bytedance.sdk.dp.proguard.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.proguard.utils.ErrorReporter;

public class SdkInitializer {
    private static volatile boolean initialized;
    private static String appId;

    public static void init(Context context, DPSdkConfig config) {
        init(context, null, config);
    }

    public static void init(Context context, String id, final DPSdkConfig config) {
        if (context == null || config == null) {
            ErrorReporter.report("DPSdk init: context and config must not be null");
            return;
        }
        AppContext.set(context);
        appId = id;
        initialized = true;
        if (config.getInitListener() != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    config.getInitListener().onInitComplete(true);
                }
            });
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppId() {
        return appId;
    }
}
