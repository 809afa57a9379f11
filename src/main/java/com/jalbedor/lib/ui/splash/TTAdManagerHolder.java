/*
 * Lazily initializes the ad SDK once with the application context and CSJ_APPID, then hands out
 * its TTAdManager.
 */
package com.jalbedor.lib.ui.splash;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲 SDK 的持有者：第一次使用时以 ADConstant 的配置初始化
 */
public class TTAdManagerHolder {
    /** 穿山甲应用 ID（占位） */
    public static String CSJ_APPID = "YOUR_CSJ_APP_ID";
    private static boolean sInit;

    /**
     * Double-checked under the class lock so only the first caller initializes; CSJ_APPID must be
     * set before that call, since later changes are not read again.
     */
    public static TTAdManager get() {
        if (!sInit) {
            synchronized (TTAdManagerHolder.class) {
                if (!sInit) {
                    TTAdSdk.init(Utils.getApp(), new TTAdConfig.Builder()
                            .appId(CSJ_APPID)
                            .useTextureView(true)
                            .appName(AppUtils.getAppName())
                            .allowShowNotify(true)
                            .supportMultiProcess(false)
                            .build());
                    sInit = true;
                }
            }
        }
        return TTAdSdk.getAdManager();
    }
}
