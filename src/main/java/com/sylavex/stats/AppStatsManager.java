package com.sylavex.stats;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.sylavex.common.Lifecycle;
import com.sylavex.http.HttpRequest;
import com.sylavex.report.AppListRecord;
import com.sylavex.report.OnlineTimeRecord;
import com.sylavex.report.SessionTracker;
import com.sylavex.report.UploadCallback2;
import com.sylavex.xmlog.XmLogReporter;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Singleton whose lifecycle listener times foreground sessions and triggers the once-a-day
 * reports.
 */
public class AppStatsManager {
    public static AppStatsManager instance;
    public Lifecycle sessionListener = new SessionLifecycle();

    public AppStatsManager() {
    }

    public static AppStatsManager getInstance() {
        if (instance == null) {
            synchronized (AppStatsManager.class) {
                if (instance == null) {
                    instance = new AppStatsManager();
                }
            }
        }
        return instance;
    }

    /**
     * onStart records the session start, and onStop turns the elapsed time into an online-time
     * record.
     */
    private class SessionLifecycle implements Lifecycle {
        SessionLifecycle() {
        }

        @Override
        public void onStart() {
            // 记录进入前台时间，作为会话起始时间
            XmLogReporter.timestamp = System.currentTimeMillis();
            SessionTracker.onSessionStart();
            // 1) 每日上报一次应用安装列表
            if (XmLogReporter.stateCheck.isActive()) {
                // A stored time of 0 means never uploaded; otherwise the upload is skipped if one
                // already happened today. This method only reads this key.
                long last = XmLogReporter.getPrefs().getLong("install_app_list_upload_time", 0L);
                if (last <= 0L || !XmLogReporter.isSameDay(last)) {
                    AppListRecord record = new AppListRecord();
                    XmLogReporter.taskScheduler.schedule(record);
                }
            }
            // 2) 每日上报一次权限状态（按天去重）
            if (XmLogReporter.stateCheck.isActive()) {
                long last = XmLogReporter.getPrefs().getLong("permission_log_upload_time", 0L);
                if (last <= 0L || !XmLogReporter.isSameDay(last)) {
                    HashMap<String, String> params = new HashMap<>();
                    Context ctx = XmLogReporter.appContext;
                    JSONObject permObj = new JSONObject();
                    try {
                        // Every flag is sent as the string "1" or "0".
                        permObj.put("notification", "1".equals(XmLogReporter.getNotificationStatus(ctx)) ? "1" : "0");
                        String[] locPerms = new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        };
                        permObj.put("location", XmLogReporter.hasPermissions(ctx, locPerms) ? "1" : "0");
                        boolean sysLocation = false;
                        // How the system location switch is read depends on the API level:
                        // isLocationEnabled from 28, the allowed-providers string below 19, and
                        // LOCATION_MODE otherwise, where 0 is off. Any failure reports "0".
                        try {
                            if (Build.VERSION.SDK_INT >= 28) {
                                sysLocation = ((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).isLocationEnabled();
                            } else if (Build.VERSION.SDK_INT < 19) {
                                sysLocation = !TextUtils.isEmpty(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
                            } else {
                                sysLocation = Settings.Secure.getInt(ctx.getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        permObj.put("locationSys", sysLocation ? "1" : "0");
                        String[] storagePerms = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        };
                        permObj.put("storage", XmLogReporter.hasPermissions(ctx, storagePerms) ? "1" : "0");
                        permObj.put("device", XmLogReporter.hasPermissions(ctx, Manifest.permission.READ_PHONE_STATE) ? "1" : "0");
                        String[] photoPerms = new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        permObj.put("photo", XmLogReporter.hasPermissions(ctx, photoPerms) ? "1" : "0");
                        permObj.put("contact", XmLogReporter.hasPermissions(ctx, Manifest.permission.READ_CONTACTS) ? "1" : "0");
                        permObj.put("floatWindow", XmLogReporter.hasFloatWindowPermission(ctx) ? "1" : "0");
                        boolean hasUsageStats = false;
                        try {
                            // Usage access is an app-op rather than a runtime permission. Only
                            // MODE_ALLOWED counts, so MODE_DEFAULT and levels below 19 report "0".
                            if (Build.VERSION.SDK_INT >= 19) {
                                AppOpsManager appOps = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
                                int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), ctx.getPackageName());
                                hasUsageStats = (mode == AppOpsManager.MODE_ALLOWED);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        permObj.put("appUsage", hasUsageStats ? "1" : "0");
                        boolean batteryOpt = false;
                        try {
                            // Below API 23 there is no battery-optimisation exemption, so the flag
                            // stays "0".
                            if (Build.VERSION.SDK_INT >= 23) {
                                PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
                                batteryOpt = pm.isIgnoringBatteryOptimizations(ctx.getPackageName());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        permObj.put("batteryOpt", batteryOpt ? "1" : "0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    params.put("permission", permObj.toString());
                    params.putAll(XmLogReporter.buildBaseParams());
                    HttpRequest request = new HttpRequest(null);
                    String url = XmLogReporter.logInfo.getPermissionLogUrl();
                    TextUtils.isEmpty("post");
                    request.url = url;
                    request.method = "post";
                    request.params = params;
                    request.body = null;
                    // Encrypted, not cached and not retried, so a failed upload is never resent.
                    HttpRequest.setEncrypted(request, true);
                    HttpRequest.setCacheEnabled(request, false);
                    HttpRequest.setRetryEnabled(request, false);
                    request.callback = null;
                    long now = System.currentTimeMillis();
                    // The time is stored synchronously before sending, so even a failed upload
                    // counts for today and the next attempt waits for another day.
                    XmLogReporter.getPrefs().edit().putLong("permission_log_upload_time", now).commit();
                    XmLogReporter.enqueue(request, new UploadCallback2());
                }
            }
        }

        @Override
        public void onStop() {
            // 汇总本次会话的在线时长
            if (XmLogReporter.stateCheck.isActive() && XmLogReporter.timestamp != 0L) {
                long end = System.currentTimeMillis();
                long duration = end - XmLogReporter.timestamp;
                if (duration > 0L) {
                    JSONObject content = new JSONObject();
                    try {
                        content.put("starttime", XmLogReporter.timestamp);
                        content.put("endtime", end);
                        content.put("onlinetime", duration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String jsonStr = content.toString();
                    OnlineTimeRecord record = new OnlineTimeRecord(jsonStr);
                    XmLogReporter.taskScheduler.schedule(record);
                }
            }
            // Runs on every stop, even when reporting is disabled.
            XmLogReporter.checkInstallLog();
        }
    }
}
