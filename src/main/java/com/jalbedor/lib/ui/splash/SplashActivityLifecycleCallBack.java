/*
 * Counts started activities to detect the app leaving and re-entering the foreground, and on
 * return may spend one of today's counted ads. onActivityStopped records when the last activity
 * stops; the next onActivityStarted reads and clears that time. apuseLoop makes the very next
 * return skip all checks.
 */
package com.jalbedor.lib.ui.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.SPStaticUtils;
import com.jalbedor.lib.ad.InsertAdUtils;
import com.jalbedor.login.ui.utils.SharedPUtils;

/**
 * 热启动广告：App 从后台回到前台（离开超过 BACKGROUND_MS）时，若"回到 App 广告"开关打开、
 * 今天的次数未用完且不是会员，展示一次插屏。开关与每日次数来自开屏页保存的广告配置。
 */
public class SplashActivityLifecycleCallBack implements Application.ActivityLifecycleCallbacks {
    /** 是否启用前后台切换的广告 */
    public static boolean useForegroundBackground = true;
    /**
     * A return after 20 seconds away shows nothing; after 40 seconds it goes on to the other
     * checks.
     */
    static final long BACKGROUND_MS = 30 * 1000L;
    private static SplashActivityLifecycleCallBack sInstance;
    /** 暂停下一次回到前台的广告（例如去微信分享） */
    private static boolean paused;
    private int startedCount;
    private long backgroundTime;

    /**
     * Synchronized and guarded by sInstance, so repeated calls never register a second callback.
     */
    public static synchronized void register(Application application) {
        if (sInstance != null) {
            return;
        }
        sInstance = new SplashActivityLifecycleCallBack();
        application.registerActivityLifecycleCallbacks(sInstance);
    }

    /**
     * 跳出 App 之前调用，回来时不展示广告
     */
    public static void apuseLoop() {
        paused = true;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        // Only the step from zero to one started activity counts as returning; a zero
        // backgroundTime means a cold start or a configuration change, so no ad.
        if (startedCount != 1 || backgroundTime == 0) {
            return;
        }
        long away = System.currentTimeMillis() - backgroundTime;
        // Cleared before the paused check so a skipped return is not replayed on the next start.
        backgroundTime = 0;
        if (paused) {
            paused = false;
            return;
        }
        if (!useForegroundBackground || away < BACKGROUND_MS || activity instanceof SplashNew1Activity
                || SharedPUtils.getIsVip(activity) || !SPStaticUtils.getBoolean("Close_App_isOpen_ad", false)) {
            return;
        }
        // The key carries today's date, so each day has its own counter; a day with no stored
        // value reads 0 and shows nothing. A stored 3 becomes 2 before the ad is requested.
        String key = "Close_App_isOpen_ad_Num" + DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE2);
        int left = SPStaticUtils.getInt(key, 0);
        if (left <= 0) {
            return;
        }
        SPStaticUtils.put(key, left - 1);
        InsertAdUtils.getInstance().showAd(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount <= 0) {
            startedCount = 0;
            // A rotation stops and restarts the activity; not stamping the time keeps it from
            // counting as a trip to the background.
            if (!activity.isChangingConfigurations()) {
                backgroundTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
