package com.branolio.calculator.util;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Starts the DP content SDK (after the privacy consent, from SplashActivity.initSDK) and builds its
 * widgets. Before init nothing is built: buildDrawWidget answers null.
 */
public class DPHolder {
    private static volatile DPHolder instance;
    private volatile boolean inited;

    public static DPHolder getInstance() {
        if (instance == null) {
            synchronized (DPHolder.class) {
                if (instance == null) {
                    instance = new DPHolder();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (inited || context == null) {
            return;
        }
        DPSdkConfig config = new DPSdkConfig.Builder().debug(false).needInitAppLog(false)
                .initListener(isSuccess -> Log.d("DPHolder", "DP SDK init: " + isSuccess)).build();
        DPSdk.init(context, config);
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    /** The short-video draw stream, or null while the SDK is not started. */
    public IDPWidget buildDrawWidget(DPWidgetDrawParams params) {
        if (!inited) {
            return null;
        }
        return DPSdk.factory().createDraw(params);
    }
}
