/*
 * Builds device and app parameter maps and sends them to two endpoints: an install report and a
 * batched upload of stored online log rows, both queued through a shared task dispatcher.
 * checkInstallLog decides from shared preferences and identifier availability whether a report is
 * due, then reportInstall merges the parameter maps into a POST and passes it to enqueue.
 * uploadOnlineLogs reads every stored log row, wraps the rows with the base parameters and
 * enqueues one POST. State lives in static fields: appContext, deviceInfo, logInfo, stateCheck,
 * paramProvider and taskDispatcher must be assigned before these paths run, and the uploading and
 * installReporting flags stop a second upload or report from starting while one is pending. The
 * remaining static helpers cover HTTP cache headers, charset parsing, permission, overlay and
 * notification checks, ad SDK start-up and network state.
 */
package com.sylavex.xmlog;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.coke.Coke;
import com.dallara.ad.client.PxConfigBuilder;
import com.dallara.ad.client.PxSDK;
import com.dallara.shadow.base.IHttpStack;
import com.sylavex.callback.ReportCallback;
import com.sylavex.callback.UploadCallback;
import com.sylavex.common.DeviceInfo;
import com.sylavex.common.LogInfo;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.StateCheck;
import com.sylavex.common.TaskDispatcher;
import com.sylavex.common.TaskScheduler;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.sylavex.cooperativestorelib.main.FLSManager;
import com.sylavex.db.LogDatabaseHelper;
import com.sylavex.db.OnlineLogStore;
import com.sylavex.http.HttpRequest;
import com.sylavex.http.RequestWrapper;
import com.sylavex.http.ResponseListener;

import com.sylavex.toolbox.BasicNetwork;
import com.android.volley.toolbox.ByteArrayPool;
import com.sylavex.toolbox.CacheDispatcher;
import com.android.volley.toolbox.DiskBasedCache;
import com.sylavex.toolbox.HurlStack;
import com.sylavex.toolbox.NetworkDispatcher;
import com.android.volley.NetworkResponse;
import com.sylavex.toolbox.RequestQueue;
import com.android.volley.VolleyLog;
import com.sylavex.volley.Cache;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the whole process shares one set of collaborators and flags, and no
 * instance is ever needed.
 */
public class XmLogReporter {

    public static Application application;
    public static Context appContext;
    public static ParamProvider paramProvider;
    public static StateCheck stateCheck;
    public static DeviceInfo deviceInfo;
    public static LogInfo logInfo;
    public static TaskDispatcher taskDispatcher;
    public static TaskScheduler taskScheduler;
    /**
     * True from the start of uploadOnlineLogs until it returns early on an empty table or
     * something calls setUploading(false); while true, a later upload call returns at once.
     */
    public static boolean uploading;
    public static long timestamp;
    /**
     * Set by reportInstall and cleared only through setInstallReporting; while true,
     * checkInstallLog does nothing.
     */
    public static boolean installReporting;
    /**
     * Filled lazily by getPrefs; use getPrefs rather than this field so the instance exists.
     */
    public static SharedPreferences prefs;
    /**
     * Memoized by newRequestQueue after the first successful directory creation, so later queues
     * reuse the same cache directory.
     */
    public static String cacheDirPath;

    /**
     * Returns milliseconds since the epoch, or 0 on any parse failure, including a null argument;
     * callers such as parseCacheEntry treat 0 as "header absent".
     */
    public static long parseDateAsEpoch(String str) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("", Locale.US);
            // Dates are read in GMT with US locale, so the result does not depend on the device
            // time zone or language.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            return simpleDateFormat.parse(str).getTime();
        } catch (Throwable th) {
            VolleyLog.e(th, "Unable to parse dateStr: %s, falling back to 0", new Object[]{str});
            return 0L;
        }
    }

    /**
     * Synchronized with reportInstall, so the check of installReporting and the report that sets
     * it cannot interleave across threads.
     */
    public static synchronized void checkInstallLog() {
        if (!stateCheck.isActive()) {
            return;
        }
        // A report already queued blocks another until setInstallReporting(false) is called.
        if (installReporting) {
            return;
        }
        String isUpdate = "";
        String string = getPrefs().getString("", "");
        String serial = deviceInfo.getSerial();
        // An identifier counts as usable only when it is non-empty and not the literal text
        // "null"; the same test is applied to the oaid just below.
        boolean z = !(TextUtils.isEmpty(serial) || "null".equals(serial));
        String oaid = deviceInfo.oaid();
        boolean z2 = !(TextUtils.isEmpty(oaid) || "null".equals(oaid));
        // These two flags mark that an earlier report went out without the matching identifier and
        // should be sent again once it appears.
        boolean z3 = getPrefs().getBoolean("install_log_need_again_report_ime", false);
        boolean z4 = getPrefs().getBoolean("install_log_need_again_report_oaid", false);
        boolean z5 = true;
        // A first report is due when nothing is stored or the stored string differs from
        // deviceInfo.getLocale(); an equal stored value clears z5.
        if (!TextUtils.isEmpty(string)) {
            if (!TextUtils.equals(string, deviceInfo.getLocale())) {
                isUpdate = "";
            } else {
                z5 = false;
            }
        }
        if (z5) {
            reportInstall(isUpdate, "", z, z2);
        } else if (z3 && z) {
            // Resend only when the serial was missing before and is usable now; the stored
            // is-update value, default "0", is reused.
            reportInstall(getPrefs().getString("install_log_up_value_is_update", "0"), "", z, z2);
        } else if (z4 && z2) {
            // Same resend rule for the oaid, checked only when the serial branch did not already
            // fire, so at most one report is queued per call.
            reportInstall(getPrefs().getString("install_log_up_value_is_update", "0"), "", z, z2);
        }
    }

    /**
     * Values go through String.valueOf, so numeric getters become their decimal text.
     */
    public static Map<String, String> buildLocationParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("appinfo", "");
        hashMap.put("laststat", "");
        hashMap.put("thisstat", "");
        hashMap.put("basestation", deviceInfo.getKeyId());
        hashMap.put("lng", String.valueOf(deviceInfo.getFontScale()));
        hashMap.put("lat", String.valueOf(deviceInfo.getDensity()));
        return hashMap;
    }

    /**
     * Lazy accessor; appContext must be set before the first call or it throws. Mode 0 opens the
     * file private to the app.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = appContext.getSharedPreferences("hz_xmlog_lite", 0);
        }
        return prefs;
    }

    /**
     * Builds a queue with a 4 KB byte pool, a 5 MB disk cache (5242880 = 5 × 1024 × 1024 bytes)
     * and four network dispatcher threads, then starts them.
     */
    public static RequestQueue newRequestQueue(Context context, IHttpStack iHttpStack) {
        if (iHttpStack == null) {
            // A null stack falls back to a HurlStack.
            iHttpStack = new HurlStack(null);
        }
        BasicNetwork basicNetwork = new BasicNetwork(iHttpStack, new ByteArrayPool(4096));
        try {
            // The directory is created and recorded only once; if creation throws, the error is
            // logged and the cache below is built from whatever cacheDirPath holds.
            if (TextUtils.isEmpty(cacheDirPath)) {
                File cacheDir = context.getCacheDir();
                File file2 = new File(cacheDir, "VAdNetSdk");
                file2.mkdirs();
                cacheDirPath = file2.getAbsolutePath();
            }
        } catch (Throwable th) {
            VolleyLog.e(th, "init adnetsdk default directory error ", new Object[0]);
        }
        DiskBasedCache diskBasedCache = new DiskBasedCache(new File(cacheDirPath, "reqQueue"), 5242880);
        RequestQueue requestQueue = new RequestQueue(diskBasedCache, basicNetwork, 4);
        // Any dispatcher already present is told to quit and interrupted before new ones start, so
        // repeated starts do not leave duplicate worker threads.
        CacheDispatcher cacheDispatcher = requestQueue.cacheDispatcher;
        if (cacheDispatcher != null) {
            cacheDispatcher.quit = true;
            cacheDispatcher.interrupt();
        }
        int length = requestQueue.networkDispatchers.length;
        for (int i3 = 0; i3 < length; i3++) {
            NetworkDispatcher networkDispatcher = requestQueue.networkDispatchers[i3];
            if (networkDispatcher != null) {
                networkDispatcher.quit = true;
                networkDispatcher.interrupt();
            }
        }
        // One cache dispatcher feeds the network queue; one network dispatcher is then created and
        // started for each of the four slots.
        requestQueue.cacheDispatcher = new CacheDispatcher(requestQueue.cacheQueue, requestQueue.networkQueue, requestQueue.cache, requestQueue.delivery);
        requestQueue.cacheDispatcher.start();
        int i2 = 0;
        while (i2 < requestQueue.networkDispatchers.length) {
            requestQueue.networkDispatchers[i2] = new NetworkDispatcher(requestQueue.networkQueue, requestQueue.network, requestQueue.cache, requestQueue.delivery);
            requestQueue.networkDispatchers[i2].start();
            i2++;
        }
        return requestQueue;
    }

    /**
     * Values are taken straight from deviceInfo and may be null; reportInstall replaces nulls with
     * "" and toJsonString does the same when this map is serialized for uploads. Rooting is
     * encoded as "1" or "0".
     */
    public static Map<String, String> buildBaseParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("imei", deviceInfo.getSerial());
        hashMap.put("deviceid", deviceInfo.getHardwareId());
        hashMap.put("", "");
        hashMap.put("accid", "");
        hashMap.put("muid", "");
        hashMap.put("apptypeid", deviceInfo.appTypeId());
        hashMap.put("appqid", "");
        hashMap.put("", "");
        hashMap.put("appver", deviceInfo.getLocale());
        hashMap.put("appverint", deviceInfo.getAndroidId());
        hashMap.put("", deviceInfo.getKernelVersion());
        hashMap.put("osversion", deviceInfo.getZoneId());
        hashMap.put("device", deviceInfo.getQid());
        hashMap.put("devicebrand", deviceInfo.getOsVersion());
        hashMap.put("province", deviceInfo.getJpushId());
        hashMap.put("city", deviceInfo.getWifiName());
        hashMap.put("country", deviceInfo.getWifiMac());
        hashMap.put("pixel", deviceInfo.getBrand());
        hashMap.put("network", deviceInfo.getModel());
        hashMap.put("istourist", "");
        hashMap.put("obatchid", deviceInfo.getEmuiVersion());
        hashMap.put("", deviceInfo.isRooted() ? "1" : "0");
        hashMap.put("", "");
        hashMap.put("aaid", deviceInfo.aaid());
        hashMap.put("oaid", deviceInfo.oaid());
        hashMap.put("appvers", "");
        hashMap.put("appversint", "");
        hashMap.put("srcplat", "");
        hashMap.put("", "");
        hashMap.put("userinfo", "");
        return hashMap;
    }

    /**
     * Not synchronized; the uploading flag is the only guard against overlapping uploads, so
     * concurrent callers can still race on it.
     */
    public static void uploadOnlineLogs() {
        if (uploading) {
            return;
        }
        uploading = true;
        OnlineLogStore onlineLogStore = OnlineLogStore.getInstance(appContext);
        JSONArray jSONArray = new JSONArray();
        Cursor cursor = null;
        try {
            // Rows are read in id order and only their content column is kept, one array element
            // per row.
            cursor = onlineLogStore.helper.acquire().rawQuery("select content from hz_app_online_log order by id", null);
            while (cursor.moveToNext()) {
                jSONArray.put(cursor.getString(cursor.getColumnIndex("content")));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            // The finally block closes the cursor and releases the helper even when the query
            // throws, so the array may be partial or empty.
            if (cursor != null) {
                cursor.close();
            }
            LogDatabaseHelper logDatabaseHelper = onlineLogStore.helper;
            if (logDatabaseHelper != null) {
                logDatabaseHelper.release();
            }
        }
        // With nothing to send the flag is cleared here; otherwise it stays set after enqueue.
        if (jSONArray.length() == 0) {
            uploading = false;
            return;
        }
        // If building the payload throws, the body stays at its last value: "" or the output of
        // paramProvider.decrypt if the failure came after it.
        String str2 = "";
        try {
            JSONObject jSONObject = new JSONObject();
            // The payload carries the base parameters as a nested JSON string under "param" and
            // the row array under "content"; the whole object then goes through
            // paramProvider.decrypt and is wrapped in a one-field object.
            jSONObject.put("param", toJsonString(buildBaseParams()));
            jSONObject.put("content", jSONArray);
            str2 = paramProvider.decrypt(jSONObject.toString());
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("", str2);
            str2 = jSONObject2.toString();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        HttpRequest httpRequest = new HttpRequest(null);
        String uploadUrl = logInfo.getUploadUrl();
        TextUtils.isEmpty("post");
        httpRequest.url = uploadUrl;
        httpRequest.method = "post";
        httpRequest.params = null;
        httpRequest.headers = null;
        // Uploads are not cached, are retried and run asynchronously, unlike install reports.
        HttpRequest.setShouldCache(httpRequest, false);
        HttpRequest.setShouldRetry(httpRequest, true);
        HttpRequest.setAsync(httpRequest, true);
        httpRequest.body = str2;
        // The callback receives the store and the exact array sent, so it can act on the rows
        // included in this upload.
        enqueue(httpRequest, new UploadCallback(onlineLogStore, jSONArray));
    }

    /**
     * Every request goes through taskDispatcher, paired with its listener in a RequestWrapper.
     */
    public static void enqueue(HttpRequest httpRequest, ResponseListener responseListener) {
        taskDispatcher.dispatch(new RequestWrapper(httpRequest, responseListener));
    }

    /**
     * Callers pass the is-update and is-return values plus whether serial and oaid were usable;
     * the two booleans go only to ReportCallback.
     */
    public static synchronized void reportInstall(String str, String str2, boolean z, boolean z2) {
        // Set before building the request so checkInstallLog returns early for as long as this
        // report is outstanding.
        installReporting = true;
        HashMap hashMap = new HashMap();
        hashMap.put("isupdate", str);
        hashMap.put("isreturn", str2);
        hashMap.put("xmlog", "9.0.0");
        hashMap.putAll(buildBaseParams());
        hashMap.putAll(buildLocationParams());
        // Location entries are added after the base entries and win on a shared key; every null
        // value is then replaced by "".
        hashMap.replaceAll((k, v) -> v == null ? "" : v);
        HttpRequest httpRequest = new HttpRequest();
        String reportUrl = logInfo.getReportUrl();
        TextUtils.isEmpty("post");
        httpRequest.url = reportUrl;
        httpRequest.method = "post";
        httpRequest.params = hashMap;
        httpRequest.headers = null;
        // Install reports are form parameters, cacheable, retried and marked not asynchronous.
        HttpRequest.setShouldCache(httpRequest, true);
        HttpRequest.setShouldRetry(httpRequest, true);
        HttpRequest.setAsync(httpRequest, false);
        httpRequest.body = null;
        enqueue(httpRequest, new ReportCallback(z, str, z2));
    }

    /**
     * Vendor path: reads the mode for this package from one provider and falls back to
     * getVivoFloatMode when that has no row; mode 0 means allowed, and any exception gives false.
     */
    public static boolean hasFloatWindowPermission(Context context) {
        boolean z = false;
        try {
            z = Build.MANUFACTURER.toLowerCase().contains("vivo");
        } catch (Exception e3) {
        }
        // Chosen when the lower-cased manufacturer string contains the checked value; a failure
        // reading it leaves z false and takes the generic path.
        if (z) {
            int mode;
            try {
                String packageName = context.getPackageName();
                Uri parse = Uri.parse("content://com.iqoo.secure.provider.secureprovider/allowfloatwindowapp");
                Cursor query = context.getContentResolver().query(parse, null, "pkgname = ?", new String[]{packageName}, null);
                if (query != null) {
                    query.getColumnNames();
                    if (query.moveToFirst()) {
                        mode = query.getInt(query.getColumnIndex("currentlmode"));
                        query.close();
                    } else {
                        query.close();
                        // No row for this package means the second provider is consulted; its
                        // default of 1 counts as not allowed.
                        mode = getVivoFloatMode(context);
                    }
                } else {
                    mode = getVivoFloatMode(context);
                }
            } catch (Exception e5) {
                e5.printStackTrace();
                return false;
            }
            return mode == 0;
        }
        // Generic path: API 23 and above asks Settings.canDrawOverlays, API 19 to 22 checks the
        // app op, and older releases report true.
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                boolean z2 = false;
                try {
                    z2 = Settings.canDrawOverlays(context);
                } catch (Exception e6) {
                    e6.printStackTrace();
                }
                return z2;
            }
            if (Build.VERSION.SDK_INT >= 19) {
                return checkFloatWindowOp(context);
            }
            return true;
        } catch (Exception e8) {
            e8.printStackTrace();
            return false;
        }
    }

    /**
     * Each SDK starts only when its sub-config exists and has a non-empty mediaId, so one config
     * can start any subset; all use the FLSManager application.
     */
    public static void initAdSdks(AdConfig adConfig) {
        if (adConfig.cjs != null && !TextUtils.isEmpty(adConfig.cjs.mediaId)) {
            TTAdSdk.init(FLSManager.getInstance().application, new TTAdConfig.Builder().appId(adConfig.cjs.mediaId).useTextureView(true).appName(adConfig.cjs.mediaName).titleBarTheme(1).allowShowNotify(true).directDownloadNetworkType(4).supportMultiProcess(false).asyncInit(true).build());
        }
        if (adConfig.gdt != null && !TextUtils.isEmpty(adConfig.gdt.mediaId)) {
            GDTADManager.getInstance().initWith(FLSManager.getInstance().application, adConfig.gdt.mediaId);
        }
        if (adConfig.ks != null && adConfig.ks.mediaId != null && !TextUtils.isEmpty(adConfig.ks.mediaId)) {
            KsAdSDK.init(FLSManager.getInstance().application, new SdkConfig.Builder().appId(adConfig.ks.mediaId).appName(adConfig.ks.mediaName).showNotification(true).debug(true).build());
        }
        // The last SDK needs a mediaId to be started but receives only the multi-process setting,
        // not the id.
        if (adConfig.pj == null || TextUtils.isEmpty(adConfig.pj.mediaId)) {
            return;
        }
        PxSDK.init(FLSManager.getInstance().application, new PxConfigBuilder().enableMultiProcess(false));
    }

    /**
     * Returns the target size for the primary side: i2 and i3 are the requested primary and
     * secondary sizes, i4 and i5 the actual ones, with 0 meaning "unspecified".
     */
    public static int calcScaledSize(int i2, int i3, int i4, int i5, ImageView.ScaleType scaleType) {
        // Both requested sizes 0 means no resize: the actual primary size i4 is returned.
        if (i2 != 0 || i3 != 0) {
            // FIT_XY keeps the requested primary size, or the actual one when none was requested.
            if (scaleType == ImageView.ScaleType.FIT_XY) {
                return i2 == 0 ? i4 : i2;
            }
            // Only the secondary size given: scale by aspect ratio, e.g. i3=50, i4=200, i5=100
            // gives 200 × 50/100 = 100.
            if (i2 == 0) {
                return (int) (i4 * ((i3 * 1.0f) / i5));
            }
            if (i3 == 0) {
                return i2;
            }
            // f4 is actual secondary divided by actual primary. CENTER_CROP example with i2=100,
            // i3=100, i4=400, i5=200: f4=0.5 < 100/100, so the result is 100/0.5 = 200, covering
            // the box.
            float f2 = i5;
            float f3 = i4;
            float f4 = f2 / f3;
            if (ImageView.ScaleType.CENTER_CROP == scaleType) {
                if (f4 < (float) i3 / i2) {
                    return (int) (i3 / f4);
                }
                return i2;
            }
            // Other scale types fit inside the box instead: the primary side shrinks only when the
            // image is relatively taller than requested; with the numbers above the result stays
            // 100.
            if (f4 > (float) i3 / i2) {
                return (int) (i3 / f4);
            }
            return i2;
        }
        return i4;
    }

    /**
     * Turns response headers into a cache entry: returns null for no-cache or no-store, otherwise
     * soft and hard expiry times in epoch milliseconds.
     */
    public static Cache.CacheEntry parseCacheEntry(NetworkResponse networkResponse) {
        long j2;
        long j3;
        boolean z;
        boolean hasCacheControl;
        long j4;
        long j5;
        long j6;
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, String> map = networkResponse.headers;
        String str = map.get("Date");
        // A missing or unparsable Date header gives 0, which disables the Expires fallback below.
        long a2 = str != null ? parseDateAsEpoch(str) : 0L;
        String str2 = map.get("Cache-Control");
        if (str2 == null) {
            j3 = 0;
            j2 = 0;
            z = false;
            hasCacheControl = false;
        } else {
            String[] split = str2.split(",", 0);
            z = false;
            long j7 = 0;
            long j8 = 0;
            for (String str3 : split) {
                str3 = str3.trim();
                // Either directive aborts the whole method, so the response is not cached.
                if (str3.equals("no-cache") || str3.equals("no-store")) {
                    return null;
                }
                // Unparsable numbers leave the previous value, 0 by default, in place.
                if (str3.startsWith("max-age=")) {
                    try {
                        j8 = Long.parseLong(str3.substring(8));
                    } catch (Exception unused) {
                    }
                } else if (str3.startsWith("stale-while-revalidate=")) {
                    try {
                        j7 = Long.parseLong(str3.substring(23));
                    } catch (Exception unused2) {
                    }
                } else if (str3.equals("must-revalidate") || str3.equals("proxy-revalidate")) {
                    // Revalidation required: the hard expiry is not extended by
                    // stale-while-revalidate.
                    z = true;
                }
            }
            j2 = j8;
            j3 = j7;
            hasCacheControl = true;
        }
        String str4 = map.get("Expires");
        long a3 = str4 != null ? parseDateAsEpoch(str4) : 0L;
        String str5 = map.get("Last-Modified");
        long a4 = str5 != null ? parseDateAsEpoch(str5) : 0L;
        String str6 = map.get("ETag");
        if (hasCacheControl) {
            // soft expiry from max-age; hard expiry extended by stale-while-revalidate unless revalidation is required
            long j9 = currentTimeMillis + (j2 * 1000);
            j5 = j9;
            // Example at time T with max-age=60 and stale-while-revalidate=30: soft expiry
            // T+60000, hard expiry T+90000; with must-revalidate both are T+60000.
            j6 = !z ? (j3 * 1000) + j9 : j9;
        } else {
            // Without Cache-Control the Expires-minus-Date span is added to now, e.g. Date D and
            // Expires D+120000 give T+120000 for both; an Expires before Date gives 0.
            if (a2 <= 0 || a3 < a2) {
                j4 = 0;
            } else {
                j4 = currentTimeMillis + (a3 - a2);
            }
            j5 = j4;
            j6 = j5;
        }
        Cache.CacheEntry cacheEntry = new Cache.CacheEntry();
        cacheEntry.data = networkResponse.data;
        cacheEntry.etag = str6;
        cacheEntry.softTtl = j5;
        cacheEntry.ttl = j6;
        cacheEntry.serverDate = a2;
        cacheEntry.lastModified = a4;
        cacheEntry.responseHeaders = map;
        cacheEntry.allResponseHeaders = networkResponse.allHeaders;
        return cacheEntry;
    }

    /**
     * Returns "1" enabled, "0" disabled, or "-1" when the state cannot be determined.
     */
    public static String getNotificationStatus(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                return ((NotificationManager) context.getSystemService("notification")).areNotificationsEnabled() ? "1" : "0";
            }
            // Below API 19 there is no app-op check to fall back on.
            if (Build.VERSION.SDK_INT < 19) {
                return "-1";
            }
            try {
                boolean z = false;
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                String packageName = context.getApplicationContext().getPackageName();
                int i2 = applicationInfo.uid;
                Class<?> cls = Class.forName(AppOpsManager.class.getName());
                // API 19 to 23 reads OP_POST_NOTIFICATION and calls checkOpNoThrow by reflection;
                // a result of 0 is AppOpsManager.MODE_ALLOWED, and any reflection failure yields
                // "-1".
                if (((Integer) cls.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class).invoke(appOpsManager, Integer.valueOf(((Integer) cls.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(i2), packageName)).intValue() == 0) {
                    z = true;
                }
                return z ? "1" : "0";
            } catch (Exception e2) {
                e2.printStackTrace();
                return "-1";
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return "-1";
        }
    }

    /**
     * A null or empty map gives "{}"; null keys are dropped, null values become "", and each
     * failing entry is skipped without stopping the rest.
     */
    public static String toJsonString(Map<String, String> map) {
        JSONObject jSONObject = new JSONObject();
        if (map == null || map.isEmpty()) {
            return jSONObject.toString();
        }
        try {
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> next = it.next();
                String key = next.getKey();
                String value = next.getValue() == null ? "" : next.getValue();
                if (key != null) {
                    try {
                        jSONObject.put(key, value);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * Example: "text/html; charset=utf-8" returns "utf-8"; a missing header or no charset
     * parameter returns the fallback str.
     */
    public static String getCharset(Map<String, String> map, String str) {
        String str2 = map.get("Content-Type");
        if (str2 != null) {
            String[] parts = str2.split(";", 0);
            // the first part is the media type itself
            for (int i2 = 1; i2 < parts.length; i2++) {
                String[] split = parts[i2].trim().split("=", 0);
                if (split.length == 2 && split[0].equals("charset")) {
                    return split[1];
                }
            }
        }
        return str;
    }

    /**
     * A null deviceInfo yields an empty map rather than an exception.
     */
    public static Map<String, String> buildReportParams(DeviceInfo deviceInfo) {
        HashMap hashMap = new HashMap();
        if (deviceInfo == null) {
            return hashMap;
        }
        hashMap.put("", deviceInfo.getSerial());
        hashMap.put("", deviceInfo.getHardwareId());
        hashMap.put("", deviceInfo.oaid());
        hashMap.put("", deviceInfo.muid());
        hashMap.put("", deviceInfo.accId());
        hashMap.put("", deviceInfo.aaid());
        hashMap.put("", deviceInfo.appTypeId());
        hashMap.put("", deviceInfo.cleanAppQid());
        hashMap.put("", deviceInfo.appQid());
        hashMap.put("", deviceInfo.getAndroidId());
        hashMap.put("", deviceInfo.appSmallVerInt());
        hashMap.put("", deviceInfo.getKernelVersion());
        hashMap.put("", deviceInfo.getZoneId());
        hashMap.put("", deviceInfo.getBuildModel());
        hashMap.put("", deviceInfo.getOsVersion());
        hashMap.put("", deviceInfo.getFingerprint());
        hashMap.put("", deviceInfo.getOperator());
        hashMap.put("", deviceInfo.getGuid());
        hashMap.put("", deviceInfo.getBrand());
        hashMap.put("", deviceInfo.getModel());
        hashMap.put("", deviceInfo.isTourist());
        hashMap.put("", deviceInfo.getEmuiVersion());
        // String concatenation gives "true" or "false" here, unlike the "1"/"0" encoding in
        // buildBaseParams.
        hashMap.put("", "" + deviceInfo.isRooted());
        hashMap.put("", "");
        hashMap.put("", "");
        hashMap.put("", deviceInfo.getLocale());
        hashMap.put("", deviceInfo.appSmallVerInt());
        hashMap.put("", deviceInfo.getPackageName());
        hashMap.put("", deviceInfo.getUserAgent());
        hashMap.put("", deviceInfo.userinfo());
        return hashMap;
    }

    /**
     * commit() writes synchronously before returning; a null Boolean throws on unboxing.
     */
    public static void saveBoolean(String str, Boolean bool) {
        getPrefs().edit().putBoolean(str, bool.booleanValue()).commit();
    }

    public static void saveString(String str, String str2) {
        getPrefs().edit().putString(str, str2).commit();
    }

    /**
     * Compares calendar year, month and day in the device's local time zone, so two instants a
     * minute apart can differ across midnight.
     */
    public static boolean isSameDay(long j2) {
        Time time = new Time();
        time.setToNow();
        Time time2 = new Time();
        time2.set(j2);
        return time2.year == time.year && time2.month == time.month && time2.monthDay == time.monthDay;
    }

    /**
     * Before API 23 permissions are granted at install time, so true is returned; an empty list
     * also yields true. A result of 0 is PERMISSION_GRANTED.
     */
    public static boolean hasPermissions(Context context, String... strArr) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String str : strArr) {
            if (ContextCompat.checkSelfPermission(context, str) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns its argument so a callback can clear the flag inline.
     */
    public static boolean setUploading(boolean z) {
        uploading = z;
        return z;
    }

    /**
     * Null map gives null. Empty or null values are written as the text "null".
     */
    public static String toJsonWithLanguage(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        Set<String> keySet = map.keySet();
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(keySet);
        JSONObject jSONObject = new JSONObject();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            String str2 = map.get(str);
            try {
                if (TextUtils.isEmpty(str2)) {
                    str2 = "null";
                }
                jSONObject.put(str, str2);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        try {
            // These two fixed keys are written last and override any entries of the same name from
            // the map.
            jSONObject.put("language", "");
            jSONObject.put("device_pixel_ratio", "3");
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * Non-empty input passes through Coke.ep; null becomes "". Any Throwable is printed and leaves
     * the map as built so far.
     */
    public static Map<String, String> parseEncodedParams(String str) {
        HashMap hashMap = new HashMap();
        try {
            if (!TextUtils.isEmpty(str)) {
                str = Coke.ep(str);
            }
            hashMap.put("", str == null ? "" : str);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Used on API 19 to 22; a missing service, missing method or any exception returns false, and
     * only a mode of 0 returns true.
     */
    public static boolean checkFloatWindowOp(Context context) {
        boolean z = false;
        try {
            Object systemService = context.getSystemService("appops");
            if (systemService == null) {
                return false;
            }
            Method method = systemService.getClass().getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            if (method == null) {
                return false;
            }
            // 24 is the app-op code for drawing system alert windows
            return ((Integer) method.invoke(systemService, Integer.valueOf(24), Integer.valueOf(Binder.getCallingUid()), context.getPackageName())).intValue() == 0 ? true : z;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Returns its argument; clearing the flag is the only way checkInstallLog can queue another
     * report.
     */
    public static boolean setInstallReporting(boolean z) {
        installReporting = z;
        return z;
    }

    /**
     * Reads this package's mode from the provider; with no cursor or no row the method returns 1,
     * which hasFloatWindowPermission treats as not allowed.
     */
    public static int getVivoFloatMode(Context context) {
        String packageName = context.getPackageName();
        Uri parse = Uri.parse("content://com.vivo.permissionmanager.provider.permission/float_window_apps");
        Cursor query = context.getContentResolver().query(parse, null, "pkgname = ?", new String[]{packageName}, null);
        if (query != null) {
            if (query.moveToFirst()) {
                int i2 = query.getInt(query.getColumnIndex("currentmode"));
                query.close();
                return i2;
            }
            query.close();
        }
        return 1;
    }

    /**
     * Replaces the process-wide default factory used by new HttpsURLConnection instances with
     * SSLSocketFactory.getDefault(); failures are only logged.
     */
    public static void allowAllSsl() {
        try {
            HttpsURLConnection.setDefaultSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        } catch (Throwable th) {
            Log.e("HTTPSTrustManager", "allowAllSSL error: ", th);
        }
    }

    /**
     * A null context, no active network or any exception yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isAvailable();
                }
                return false;
            } catch (Throwable th) {
                th.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
