// Stand-in for the SM self-run ad SDK (not served): SDK set-up and splash pre-caching. prepareSplashAd with a non-empty
// app id caches one splash for the screen (a blank placeholder picture, no network); clear() drops the cache.
package com.jalbedor.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class Ad {
    static final Map<String, SplashADInfo> CACHE = new HashMap<>();

    private Ad() {
    }

    public static void configAD(Activity activity) {
    }

    public static void initLockerAd(Activity activity, String appId, String screen) {
    }

    public static void prepareSplashAd(Activity activity, String appId, String screen) {
        if (!TextUtils.isEmpty(appId)) {
            SplashADInfo info = new SplashADInfo();
            info.picLocalPath = "";
            synchronized (CACHE) {
                CACHE.put(screen, info);
            }
        }
    }

    public static void clear(Context context) {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }
}
