/*
 * init hooks the activity tracker into the application and then builds the instance, giving
 * defaults for a null config, custom params, log info or image loader; initParams runs later and
 * is what sets initialized. Background work enters through registerTask(BackgroundTask), which
 * routes by type to the task queue, the thread pool or HttpSender. Server URLs all come from
 * logInfo, and getExtras assembles the common request params from customParams, appConfig and the
 * live network state, which ParamEncoderImpl.mergeParams then takes from the proxy's service.
 * Preference methods share one private file through prefs, except the privacy flag, which is read
 * from SPStaticUtils.
 */
package com.dallara.shadow.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.dallara.shadow.base.ActivityEventListener;
import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.IAdShadowService;
import com.dallara.shadow.base.ICustomParams;
import com.dallara.shadow.base.IHttpStack;
import com.dallara.shadow.base.IImageLoader;
import com.dallara.shadow.base.XMCustomParams;
import com.dallara.shadow.common.ActivityLifecycleAdapter;
import com.dallara.shadow.common.ActivityLifecycleTracker;
import com.dallara.shadow.mediation.manager.ServerUrlProvider;
import com.dallara.shadow.params.LinkConfig;
import com.dallara.shadow.station.CellCollector;
import com.dallara.shadow.taskqueue.TaskSubmitter;
import com.dallara.shadow.taskqueue.executor.PooledTask;
import com.dallara.shadow.utils.StorageUtils;
import com.dallara.shadow.utils.ToastHelper;
import com.sylavex.common.Lifecycle;
import com.sylavex.common.LogInfo;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.Task;
import com.sylavex.task.BackgroundTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The host service behind ShadowServiceProxy: preferences, device and app info, the main handler,
 * the task queue, the HTTP queue and the image loader.
 */
public class SdkContextImpl implements IAdShadowService {
    /**
     * Name of the private preference file that every preference method and getSlotTimeout read and
     * write through prefs.
     */
    public static final String PREFS = "xm_shadow_service";
    /** Preference holding a slot type's timeout override, + slot type. */
    public static final String KEY_SLOT_TIMEOUT = "xm_slot_timeout_";
    /** The app's privacy-consent flag (default preferences). */
    public static final String KEY_PRIVACY = "KEY_IS_SHOW_PRIVACYDIALOG";

    public final Application application;
    public final AppConfig appConfig;
    public final ICustomParams customParams;
    public final LogInfo logInfo;
    public final boolean debug;
    public final IImageLoader imageLoader;
    /** The host's HTTP transport; null means the request queue's default (HttpURLConnection). */
    public final IHttpStack httpStack;
    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * created this object.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TaskSubmitter taskSubmitter = new TaskSubmitter();
    public final ParamProvider paramProvider = new ParamEncoderImpl();
    /**
     * Shared by newBatchId and randomInt; java.util.Random is thread-safe, so concurrent loads may
     * draw from it.
     */
    public final Random random = new Random();
    public final List<Lifecycle> lifecycles = new ArrayList<>();
    /**
     * Volatile, so the write in initParams is seen by isInitialized on other threads without
     * locking.
     */
    public volatile boolean initialized;
    /**
     * A random UUID per instance until setSessionId replaces it.
     */
    public String sessionId = UUID.randomUUID().toString();

    public SdkContextImpl(Application application, AppConfig appConfig, ICustomParams customParams, LogInfo logInfo,
                          boolean debug, IImageLoader imageLoader, IHttpStack httpStack) {
        this.application = application;
        this.appConfig = appConfig != null ? appConfig : new AppConfig();
        // The empty braces create an anonymous subclass of XMCustomParams with no overrides.
        this.customParams = customParams != null ? customParams : new XMCustomParams() {
        };
        this.logInfo = logInfo != null ? logInfo : new ServerUrlProvider();
        this.debug = debug;
        this.imageLoader = imageLoader != null ? imageLoader : new GlideImageLoader();
        this.httpStack = httpStack;
    }

    public static SdkContextImpl init(Application application, AppConfig appConfig, ICustomParams customParams,
                                      LogInfo logInfo, boolean isDebug, IImageLoader imageLoader, IHttpStack httpStack) {
        // Registered before the instance exists, so activity events from now on are counted;
        // calling init again with the same application leaves the tracker alone but still returns
        // a new instance.
        ActivityLifecycleTracker.register(application);
        return new SdkContextImpl(application, appConfig, customParams, logInfo, isDebug, imageLoader, httpStack);
    }

    /** Completes the device info and the overlay window size; runs once the proxy is published. */
    public void initParams() {
        appConfig.fillDevice(application);
        ToastHelper.applyWindowSize(application, 0, 0);
        if (isPrivacyAllowed()) {
            // cell towers for the "clientstation" param; it checks the location permission itself
            CellCollector.getInstance(application).startCollecting();
        }
        // Set last, so isInitialized turns true only after the device info and window size are in
        // place.
        initialized = true;
    }

    /** Loads images with Glide when the host gives no loader. */
    public static class GlideImageLoader implements IImageLoader {
        @Override
        public void loadImage(Context context, ImageView view, String url) {
            // The application context ties the load to the application rather than to an activity,
            // so Glide does not pause or clear it when an activity stops.
            Glide.with(context.getApplicationContext()).load(url).into(view);
        }
    }

    private SharedPreferences prefs(Context context) {
        // A null context falls back to the application; any context of the app opens the same
        // private file.
        Context c = context != null ? context : application;
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static boolean empty(String s) {
        // Whitespace-only text counts as not empty here.
        return s == null || s.length() == 0;
    }

    // ---------------------------------------------------------------- app and host

    /** The hbase-link url (fs HbaseLinkTask). */
    @Override
    public String getHbaseLinkUrl() {
        return logInfo.getHbaseLinkUrl();
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public Context getContext() {
        return application;
    }

    @Override
    public String getPackageName() {
        return application.getPackageName();
    }

    @Override
    public AppConfig getAppConfig() {
        return appConfig;
    }

    @Override
    public ICustomParams getCustomParams() {
        return customParams;
    }

    @Override
    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    /** AdPollingManager prints stack traces when this is true: it means a debug run. */
    @Override
    public boolean isDebugBuild() {
        return debug;
    }

    /** Privacy consent: the flag the app's privacy dialog stores once the user agrees. */
    @Override
    public boolean isPrivacyAllowed() {
        // Any failure reading the flag counts as no consent, so initParams then skips cell
        // collection.
        try {
            return SPStaticUtils.getBoolean(KEY_PRIVACY, false);
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public ParamProvider getRequestConfig() {
        return paramProvider;
    }

    @Override
    public Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public Activity getTopActivity() {
        return ActivityLifecycleTracker.getCurrentActivity();
    }

    @Override
    public boolean isActivityValid(Activity activity) {
        // isDestroyed exists only from API 17, so on older systems only isFinishing is checked.
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }

    @Override
    public void registerActivityListener(final ActivityEventListener listener) {
        // Only created and destroyed events reach the listener. Each call adds a new wrapper,
        // which addIfAbsent cannot match, so registering one listener twice delivers each of those
        // events twice.
        ActivityLifecycleTracker.addActivityListener(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity) {
                listener.onActivityCreated(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                listener.onActivityDestroyed(activity);
            }
        });
    }

    @Override
    public void registerLifecycle(Lifecycle lifecycle) {
        // The lifecycle gets onStart when the first activity starts and onStop when the last one
        // stops; the same instance registered twice is kept once.
        ActivityLifecycleTracker.addForegroundListener(lifecycle);
    }

    @Override
    public void unregisterLifecycle(Lifecycle lifecycle) {
        ActivityLifecycleTracker.removeForegroundListener(lifecycle);
    }

    @Override
    public void applyWindowSize(Context context, int width, int height) {
        ToastHelper.applyWindowSize(context, width, height);
    }

    // ---------------------------------------------------------------- tasks and requests

    @Override
    public void registerTask(Task task) {
        // A null task is dropped.
        if (task != null) {
            taskSubmitter.schedule(task);
        }
    }

    @Override
    public void registerEventListener(Task task) {
        registerTask(task);
    }

    /** Tasks go to the task queue, runnables to the pool, HTTP requests to the request queue. */
    @Override
    public void registerTask(BackgroundTask task) {
        // The order of checks decides the route: a Task that is also a Runnable goes to the task
        // queue, not the pool, and any other non-null object goes to HttpSender, which queues it
        // only when it is a volley Request and otherwise logs it.
        if (task instanceof Task) {
            registerTask((Task) task);
        } else if (task instanceof Runnable) {
            PooledTask.submit((Runnable) task);
        } else if (task != null) {
            HttpSender.send(this, task);
        }
    }

    // ---------------------------------------------------------------- server links (by call site)

    /** The adv-data polling url (AdPollingManager). */
    @Override
    public String getAdvDataUrl() {
        return logInfo.getAdvDataUrl();
    }

    /** The polling "ext" url (PollingConfig). */
    @Override
    public String getAreaCodeUrl() {
        return logInfo.getAreaCodeUrl();
    }

    /** The click report url. */
    @Override
    public String getClickReportUrl() {
        return logInfo.getSdkClickUrl();
    }

    /** The show report url. */
    @Override
    public String getShowReportUrl() {
        return logInfo.getSdkShowUrl();
    }

    /** The request-result report url. */
    @Override
    public String getResultReportUrl() {
        return logInfo.getSdkReturnUrl();
    }

    /** The request-start report url. */
    @Override
    public String getRequestReportUrl() {
        return logInfo.getSdkNewRequestUrl();
    }

    /** The download / sdk report url (mediation DownloadReporter, fs ReportDispatcher). */
    @Override
    public String getSdkReportUrl() {
        return logInfo.getSdkReportUrl();
    }

    /** The fs DSP request url (fs AdRequestParams). */
    @Override
    public String getAppMaterialUrl() {
        return logInfo.getAppMaterialUrl();
    }

    @Override
    public boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    // ---------------------------------------------------------------- request values (by call site)

    /** A fresh id for each load: every report of that load carries it as "batch". */
    @Override
    public String newBatchId() {
        // Base-36 millis followed by a base-36 random value below 2^20, with no separator.
        // Example: millis 1,000,000 gives "lfls" and random 35 gives "z", so the id is "lflsz".
        return Long.toString(System.currentTimeMillis(), 36) + Integer.toString(random.nextInt(1 << 20), 36);
    }

    /** A random int in [0, bound), 0 when bound <= 0 (weighted pick of sources). */
    @Override
    public int randomInt(int bound) {
        return bound <= 0 ? 0 : random.nextInt(bound);
    }

    /** The text as an int, 0 when it is not one. */
    @Override
    public int parseInt(String value) {
        try {
            // Trimmed first, so " 12 " gives 12; null (an NPE), "12.5" and "3000000000" (overflow)
            // all land in the catch and give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The text as a long, or the default (timeouts, KS position ids). */
    @Override
    public long parseLong(String value, long defaultValue) {
        try {
            // Same rules as parseInt: null, "" or overflowing text returns defaultValue.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The timeout of a slot type: the host's override when it stored one, else the config's. */
    @Override
    public long getSlotTimeout(int slotType, long defaultValue) {
        // Key is the prefix plus the slot type, e.g. "xm_slot_timeout_2". A stored 5000 wins; a
        // missing, zero or negative value falls back to defaultValue.
        long override = prefs(null).getLong(KEY_SLOT_TIMEOUT + slotType, 0L);
        return override > 0 ? override : defaultValue;
    }

    @Override
    public String formatInt(int value) {
        return String.valueOf(value);
    }

    /** A parameter value as sent: null becomes "". */
    @Override
    public String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    @Override
    public String formatBoolean(boolean value) {
        return value ? "1" : "0";
    }

    @Override
    public String formatFloat(float value) {
        // Locale.US keeps '.' as the decimal separator whatever the device locale; 0.5f gives
        // "0.50".
        return String.format(Locale.US, "%.2f", value);
    }

    @Override
    public String formatNumber(double value) {
        // Six decimals, e.g. 3.14159265 gives "3.141593".
        return String.format(Locale.US, "%.6f", value);
    }

    @Override
    public int clampInt(int value, int min, int max) {
        // When min is above max, min wins: value 5, min 10, max 0 gives 10.
        return Math.max(min, Math.min(max, value));
    }

    /** The common params of every request and report: a fresh map the caller may change. */
    @Override
    public Map<String, String> getExtras() {
        // Built fresh on each call, so network reflects the connection at that moment; appverint
        // and network come from ints and are never empty.
        Map<String, String> map = new HashMap<>();
        map.put("appqid", nullToEmpty(customParams.appQid()));
        map.put("apptypeid", nullToEmpty(customParams.appTypeId()));
        map.put("appver", nullToEmpty(appConfig.getAppVersion()));
        map.put("appverint", String.valueOf(appConfig.getAppVersionCode()));
        map.put("os", "Android");
        map.put("osversion", nullToEmpty(appConfig.getOsVersion()));
        map.put("device", nullToEmpty(appConfig.getModel()));
        map.put("devicebrand", nullToEmpty(appConfig.getBrand()));
        map.put("oaid", nullToEmpty(customParams.oaid()));
        map.put("aaid", nullToEmpty(customParams.aaid()));
        map.put("muid", nullToEmpty(customParams.muid()));
        map.put("accid", nullToEmpty(customParams.accId()));
        map.put("istourist", nullToEmpty(customParams.isTourist()));
        map.put("network", String.valueOf(getNetworkType(application)));
        map.put("deviceid", nullToEmpty(appConfig.getAndroidId()));
        return map;
    }

    /** Title of a network ad: the first text when it has one, else the second. */
    @Override
    public String pickTitle(String first, String second) {
        // Example: ("", "B") gives "B", and ("A", "B") gives "A".
        return !empty(first) ? first : second;
    }

    /** Description of a network ad: the second text when it has one, else the first. */
    @Override
    public String pickDescription(String first, String second) {
        // Mirror of pickTitle: ("A", "") gives "A", and ("A", "B") gives "B".
        return !empty(second) ? second : first;
    }

    /** The network sources call this with a message to show: it shows it as a toast. */
    @Override
    public void showToast(Context context, String message, int duration) {
        ToastHelper.show(context != null ? context : application, message, duration);
    }

    /** fs "countryname" and the other location names (fs AdRequestParams). */
    @Override
    public String getCountryName() {
        return appConfig.getCountryName();
    }

    @Override
    public String getProvinceName() {
        return appConfig.getProvinceName();
    }

    @Override
    public String getCityName() {
        return appConfig.getCityName();
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getPositionName() {
        return appConfig.getPositionName();
    }

    @Override
    public String getHispIdc() {
        return appConfig.getHispIdc();
    }

    @Override
    public String getHisCidc() {
        return appConfig.getHisCidc();
    }

    /** The cell towers around, as JSON ("clientstation"). */
    @Override
    public String getCellsJson() {
        try {
            // Any failure yields "[]", an empty JSON array, so the param keeps the same shape.
            return CellCollector.getInstance(application).getCellsJson().toString();
        } catch (Exception e) {
            return "[]";
        }
    }

    /** The host app's info ("appinfo"): name, package and version. */
    @Override
    public String getAppInfoJson() {
        try {
            JSONObject info = new JSONObject();
            // JSONObject.put with a null value drops the key, so a null app version leaves
            // "appver" out; any other failure returns "", not JSON.
            info.put("packagename", application.getPackageName());
            info.put("appname", String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager())));
            info.put("appver", appConfig.getAppVersion());
            return info.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The union request url (fs AdRequest, JsonAdRequest): the host's link, else the cloud config's. */
    @Override
    public String getUnionRequestUrl() {
        String url = logInfo.getUnionRequestUrl();
        // Only null falls back to the cloud config; an empty string from the host is returned as
        // is.
        return url != null ? url : LinkConfig.getInstance().getUnionRequestUrl();
    }

    @Override
    public String getAndroidId() {
        try {
            return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getOrientation() {
        // Configuration orientation: ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2.
        return application.getResources().getConfiguration().orientation;
    }

    // ---------------------------------------------------------------- preferences

    @Override
    public String getStringPref(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    @Override
    public void putStringPref(Context context, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    @Override
    public long getLongSetting(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    @Override
    public void putLongPref(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    @Override
    public int getIntPref(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    @Override
    public String getStringSetting(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    @Override
    public void removePref(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    @Override
    public void clearPref(Context context, String key) {
        // Removes only the one key, exactly like removePref; the rest of the file stays.
        removePref(context, key);
    }

    @Override
    public String getSecureString(String key) {
        return prefs(null).getString(key, null);
    }

    @Override
    public double getDoubleValue(String key, float defaultValue) {
        // Stored as a float and widened to double; a value stored under another type makes
        // getFloat throw ClassCastException.
        return prefs(null).getFloat(key, defaultValue);
    }

    // ---------------------------------------------------------------- device, files, resources

    @Override
    public int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // -1 marks a package that is not installed.
            return -1;
        }
    }

    @Override
    public String getUrlPath(String url) {
        return url == null ? null : Uri.parse(url).getPath();
    }

    @Override
    public boolean isOnline(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 0 none, 1 wifi, 2 mobile, 3 other. */
    @Override
    public int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network, or one that is not connected, counts as offline (0), the same as a
        // failed lookup in activeNetwork.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Anything other than wifi or mobile, such as ethernet, maps to 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    private NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) (context != null ? context : application)
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A failure or a missing service both yield null, which isOnline reads as offline and
            // getNetworkType as 0.
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean isPermissionGranted(Context context, String permission) {
        // checkCallingOrSelf also accepts the permission when this process holds it itself, not
        // only an IPC caller.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public int getDisplayMetric(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    @Override
    public int getPixelSize(Context context, float dp) {
        return dpToPx(context, dp);
    }

    @Override
    public int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values: 10 dp at density 2.75
        // is 27.5 + 0.5, giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getColor(Context context, int resourceId) {
        return context.getResources().getColor(resourceId);
    }

    @Override
    public float getFloatResource(Context context, int resourceId) {
        // getDimension returns the value already converted to pixels, as a float.
        return context.getResources().getDimension(resourceId);
    }

    @Override
    public String getStringFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream, which ends the loop; the bytes are decoded as
            // UTF-8 only once all are read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset or read error gives null; the finally block closes the stream either
            // way.
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    @Override
    public File getCacheDir(Context context) {
        return StorageUtils.getCacheDir(context);
    }

    @Override
    public boolean hasCache(String url) {
        // A cache file is named by the URL's hashCode in decimal, e.g. a hash of -12345 means the
        // file "-12345" in the cache directory.
        return url != null && new File(getCacheDir(application), String.valueOf(url.hashCode())).exists();
    }

    @Override
    public List<File> listFiles(File directory) {
        // A null directory, a plain file or a listing error all give an empty, modifiable list.
        File[] files = directory == null ? null : directory.listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    @Override
    public void deleteFile(File file) throws IOException {
        // A file that does not exist is no error; only a failed delete throws.
        if (file != null && file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    @Override
    public void clearDirectory(File directory) throws IOException {
        for (File file : listFiles(directory)) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory; the
                // directory passed in is emptied but kept.
                clearDirectory(file);
            }
            deleteFile(file);
        }
    }

    @Override
    public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public String formatTime(long timeInMillis) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the result is in
        // the device's default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date(timeInMillis));
    }

    @Override
    public boolean isExpired(long expirationTime) {
        // Strictly greater: at exactly expirationTime the value is not yet expired.
        return System.currentTimeMillis() > expirationTime;
    }
}
