/*
 * Contract for the services the ad code reaches through ShadowServiceProxy. It covers settings and
 * preferences, device, network and location data, report and request URLs, formatting helpers and
 * file helpers. It also provides queues for tasks and for lifecycle or activity listeners. Two
 * methods have default bodies that route to other members: addRequest calls
 * registerTask(BackgroundTask) and getDownloader calls getAppConfig. Implementors therefore supply
 * only the abstract ones.
 */
package com.dallara.shadow.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.sylavex.common.Lifecycle;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.Task;
import com.sylavex.task.BackgroundTask;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ShadowService {
    String getHbaseLinkUrl();

    /**
     * Answered by the implementation; this is separate from the static initialized flag that
     * ShadowServiceProxy.initialize sets.
     */
    boolean isInitialized();

    /**
     * This is the overload that addRequest's default body calls, because its argument's static
     * type is BackgroundTask.
     */
    void registerTask(BackgroundTask task);

    /** Runs a Task on the task queue, by its priority. */
    void registerTask(Task task);

    /** Sends an HTTP request (a BackgroundTask) through the service's request queue. */
    default void addRequest(BackgroundTask request) {
        registerTask(request);
    }

    /** The device and location info; the name its callers use for getAppConfig. */
    default AppConfig getDownloader() {
        return getAppConfig();
    }

    /** URL of the click report. */
    String getClickReportUrl();

    /** A coordinate as sent in requests (6 decimals). */
    String formatNumber(double value);

    int getVersionCode(Context context, String packageName);

    String getUrlPath(String url);

    /**
     * Also reached through the default getDownloader, so an implementation's answer here serves
     * both names.
     */
    AppConfig getAppConfig();

    long getSlotTimeout(int slotType, long defaultValue);

    String pickTitle(String first, String second);

    String getAppMaterialUrl();

    /**
     * Declared to throw IOException; the proxy passes it on to the caller unchanged.
     */
    void clearDirectory(File directory) throws IOException;

    String getProvinceName();

    long getLongSetting(Context context, String key, long defaultValue);

    void putLongPref(Context context, String key, long value);

    String newBatchId();

    /** The text as a long, or the default when it is not one. */
    long parseLong(String value, long defaultValue);

    String getAppInfoJson();

    void putStringPref(Context context, String key, String value);

    void deleteFile(File file) throws IOException;

    boolean isActivityValid(Activity activity);

    void setSessionId(String sessionId);

    String getRequestReportUrl();

    boolean isDebugBuild();

    /**
     * Takes a float default but returns a double.
     */
    double getDoubleValue(String key, float defaultValue);

    Activity getTopActivity();

    /**
     * Unlike parseLong, takes no default value.
     */
    int parseInt(String value);

    int getNetworkType(Context context);

    List<File> listFiles(File directory);

    String getStringPref(Context context, String key, String defaultValue);

    void registerEventListener(Task task);

    String getCellsJson();

    void registerActivityListener(ActivityEventListener listener);

    void closeQuietly(Closeable closeable);

    void showToast(Context context, String message, int duration);

    boolean isDebug();

    String getHispIdc();

    /**
     * The proxy answers this through ToastHelper.applyWindowSize and never calls the
     * implementation's version.
     */
    void applyWindowSize(Context context, int width, int height);

    String getCountryName();

    String getPositionName();

    int clampInt(int value, int min, int max);

    String formatTime(long timeInMillis);

    Context getContext();

    String formatInt(int value);

    int getDisplayMetric(Context context);

    String getCityName();

    int getOrientation();

    void unregisterLifecycle(Lifecycle lifecycle);

    String getUnionRequestUrl();

    String getHisCidc();

    String formatBoolean(boolean value);

    boolean isOnline(Context context);

    String getStringSetting(Context context, String key);

    int getIntPref(Context context, String key, int defaultValue);

    Map<String, String> getExtras();

    /**
     * The tail dialogs call this on the first image URL before opening an ad.
     */
    boolean isValidUrl(String url);

    int getColor(Context context, int resourceId);

    float getFloatResource(Context context, int resourceId);

    void clearPref(Context context, String key);

    int getPixelSize(Context context, float value);

    String getStringFromAssets(Context context, String fileName);

    String getAreaCodeUrl();

    IImageLoader getImageLoader();

    int randomInt(int bound);

    String nullToEmpty(String value);

    boolean isPrivacyAllowed();

    String getPackageName();

    void removePref(Context context, String key);

    String getSecureString(String key);

    boolean isPermissionGranted(Context context, String permission);

    ICustomParams getCustomParams();

    boolean hasCache(String url);

    int dpToPx(Context context, float dp);

    String formatFloat(float value);

    void registerLifecycle(Lifecycle lifecycle);

    ParamProvider getRequestConfig();

    String getAdvDataUrl();

    String pickDescription(String first, String second);

    Handler getMainHandler();

    boolean isExpired(long expirationTime);

    String getResultReportUrl();

    String getShowReportUrl();

    String getSdkReportUrl();

    /**
     * The proxy answers this through StorageUtils.getCacheDir and bypasses the implementation.
     */
    File getCacheDir(Context context);

    String getAndroidId();
}
