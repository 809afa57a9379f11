/*
 * Prepares the SM ad SDK and caches the next splash image for START_SCREEN, but only when the
 * stored "is_open_ad" flag is true and an activity is on top; otherwise it does nothing.
 */
package com.jalbedor.lib.ui.splash;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.sdk.Ad;

/**
 * 自有 SM 广告的配置：广告开关打开时预缓存下一次的开屏图片
 */
public class AdvertisingUtils {
    public static void initSmConifg() {
        if (!SPStaticUtils.getBoolean("is_open_ad", false)) {
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        Ad.configAD(activity);
        Ad.prepareSplashAd(activity, ADConstant.SM_APPID, ADConstant.START_SCREEN);
    }
}
