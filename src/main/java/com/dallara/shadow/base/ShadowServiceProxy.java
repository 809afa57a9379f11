/*
 * Holds the process-wide service and forwards calls to a delegate implementation. initialize runs
 * once: it builds an SdkContextImpl, wraps it in a proxy stored in the static instance, then calls
 * initParams. getInstance hands that proxy out as an IAdShadowService. Every interface method
 * passes its arguments to the delegate, except getCacheDir and applyWindowSize, which call
 * StorageUtils and ToastHelper directly. Callers such as the tail dialogs depend on initialize
 * having run before they call getInstance.
 */
package com.dallara.shadow.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.dallara.shadow.impl.SdkContextImpl;
import com.dallara.shadow.utils.StorageUtils;
import com.dallara.shadow.utils.ToastHelper;
import com.sylavex.common.Lifecycle;
import com.sylavex.common.LogInfo;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.Task;
import com.sylavex.task.BackgroundTask;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The static instance is typed ShadowService yet holds this proxy, which compiles only because
 * IAdShadowService is a ShadowService; getInstance casts it back.
 */
public class ShadowServiceProxy implements IAdShadowService {
    // Singleton instance of ShadowService
    public static ShadowService instance;
    // Flag to indicate if the service has been initialized
    public static boolean initialized;
    // Delegate to the actual ShadowService implementation
    public ShadowService delegate;

    /**
     * The delegate is stored as given, with no null check; a null delegate makes every forwarding
     * call throw NullPointerException.
     */
    public ShadowServiceProxy(ShadowService delegate) {
        this.delegate = delegate;
    }

    // Get the singleton instance of ShadowService
    public static IAdShadowService getInstance() {
        // Returns null until initialize has run, so callers that chain a call on the result fail
        // before then. The cast succeeds because initialize only ever stores a ShadowServiceProxy.
        return (IAdShadowService) instance;
    }

    // Initialize the ShadowService with the given parameters
    public static void initialize(Application application, AppConfig appConfig,
                                  ICustomParams customParams, LogInfo logInfo,
                                  boolean isDebug, IImageLoader imageLoader,
                                  IHttpStack httpStack) {
        // A second call returns here and ignores all its arguments, so the first call's
        // application, config and loaders stay in force.
        if (initialized) {
            return;
        }

        // The flag is set before SdkContextImpl.init runs, so a nested initialize during that call
        // returns early. If init throws, the flag stays true and later calls do not retry.
        initialized = true;
        // The returned SdkContextImpl becomes the delegate, so it must implement ShadowService.
        SdkContextImpl service = SdkContextImpl.init(application, appConfig, customParams, logInfo, isDebug, imageLoader, httpStack);
        // The instance is published before initParams runs, so code inside initParams that calls
        // getInstance already sees the proxy.
        instance = new ShadowServiceProxy(service);
        service.initParams();
    }

    /**
     * From here on, each method passes its arguments to the delegate and returns its result,
     * except getCacheDir and applyWindowSize. Because the delegate field is public, reassigning it
     * redirects all of them at once.
     */
    @Override
    public ParamProvider getRequestConfig() {
        return this.delegate.getRequestConfig();
    }

    @Override
    public AppConfig getAppConfig() {
        return this.delegate.getAppConfig();
    }

    @Override
    public Handler getMainHandler() {
        // Returns whatever Handler the delegate gives; the proxy creates none of its own.
        return this.delegate.getMainHandler();
    }

    @Override
    public boolean isPermissionGranted(Context context, String permission) {
        return this.delegate.isPermissionGranted(context, permission);
    }

    @Override
    public boolean isPrivacyAllowed() {
        return this.delegate.isPrivacyAllowed();
    }

    @Override
    public boolean isInitialized() {
        // Reports the delegate's state, not the static initialized flag, which initialize sets
        // before the delegate exists.
        return this.delegate.isInitialized();
    }

    @Override
    public String getHbaseLinkUrl() {
        return this.delegate.getHbaseLinkUrl();
    }

    @Override
    public String getProvinceName() {
        return this.delegate.getProvinceName();
    }

    @Override
    public Context getContext() {
        return this.delegate.getContext();
    }

    @Override
    public String getRequestReportUrl() {
        return this.delegate.getRequestReportUrl();
    }

    @Override
    public String getResultReportUrl() {
        return this.delegate.getResultReportUrl();
    }

    @Override
    public String getHisCidc() {
        return this.delegate.getHisCidc();
    }

    @Override
    public boolean isDebug() {
        return this.delegate.isDebug();
    }

    @Override
    public ICustomParams getCustomParams() {
        return this.delegate.getCustomParams();
    }

    @Override
    public IImageLoader getImageLoader() {
        return this.delegate.getImageLoader();
    }

    @Override
    public long parseLong(String value, long defaultValue) {
        return this.delegate.parseLong(value, defaultValue);
    }

    @Override
    public void putLongPref(Context context, String key, long value) {
        this.delegate.putLongPref(context, key, value);
    }

    @Override
    public String formatInt(int value) {
        return this.delegate.formatInt(value);
    }

    @Override
    public String getStringFromAssets(Context context, String name) {
        return this.delegate.getStringFromAssets(context, name);
    }

    /**
     * The float default is passed on as it is; the double result comes from the delegate.
     */
    @Override
    public double getDoubleValue(String key, float defaultValue) {
        return this.delegate.getDoubleValue(key, defaultValue);
    }

    @Override
    public float getFloatResource(Context context, int resId) {
        return this.delegate.getFloatResource(context, resId);
    }

    @Override
    public int getColor(Context context, int resId) {
        return this.delegate.getColor(context, resId);
    }

    @Override
    public Map<String, String> getExtras() {
        return this.delegate.getExtras();
    }

    @Override
    public String getStringPref(Context context, String key, String defaultValue) {
        return this.delegate.getStringPref(context, key, defaultValue);
    }

    @Override
    public void putStringPref(Context context, String key, String value) {
        this.delegate.putStringPref(context, key, value);
    }

    @Override
    public int getVersionCode(Context context, String packageName) {
        return this.delegate.getVersionCode(context, packageName);
    }

    @Override
    public boolean isValidUrl(String url) {
        // The tail dialogs use this check before calling AdManager.openAd; its answer comes wholly
        // from the delegate.
        return this.delegate.isValidUrl(url);
    }

    @Override
    public String getAreaCodeUrl() {
        return this.delegate.getAreaCodeUrl();
    }

    @Override
    public void removePref(Context context, String key) {
        this.delegate.removePref(context, key);
    }

    @Override
    public int getNetworkType(Context context) {
        return this.delegate.getNetworkType(context);
    }

    @Override
    public int getDisplayMetric(Context context) {
        return this.delegate.getDisplayMetric(context);
    }

    @Override
    public boolean isOnline(Context context) {
        return this.delegate.isOnline(context);
    }

    @Override
    public long getLongSetting(Context context, String key, long defaultValue) {
        return this.delegate.getLongSetting(context, key, defaultValue);
    }

    @Override
    public String getStringSetting(Context context, String key) {
        return this.delegate.getStringSetting(context, key);
    }

    @Override
    public File getCacheDir(Context context) {
        // Does not consult the delegate: the cache directory comes from StorageUtils alone, so a
        // delegate's own getCacheDir has no effect through the proxy.
        return StorageUtils.getCacheDir(context);
    }

    @Override
    public String nullToEmpty(String value) {
        return this.delegate.nullToEmpty(value);
    }

    @Override
    public boolean hasCache(String key) {
        return this.delegate.hasCache(key);
    }

    @Override
    public void deleteFile(File file) throws IOException {
        // IOException from the delegate propagates unchanged, as it does in clearDirectory below.
        this.delegate.deleteFile(file);
    }

    @Override
    public void clearDirectory(File directory) throws IOException {
        this.delegate.clearDirectory(directory);
    }

    @Override
    public int parseInt(String value) {
        return this.delegate.parseInt(value);
    }

    @Override
    public void registerEventListener(Task task) {
        this.delegate.registerEventListener(task);
    }

    @Override
    public void registerActivityListener(ActivityEventListener listener) {
        // Listeners, lifecycles and tasks are registered on whichever delegate is current at the
        // time of the call.
        this.delegate.registerActivityListener(listener);
    }

    @Override
    public void registerLifecycle(Lifecycle lifecycle) {
        this.delegate.registerLifecycle(lifecycle);
    }

    /**
     * This overload is picked for BackgroundTask arguments, including those from ShadowService's
     * default addRequest; Task arguments go to the overload below.
     */
    @Override
    public void registerTask(BackgroundTask task) {
        this.delegate.registerTask(task);
    }

    @Override
    public void registerTask(Task task) {
        this.delegate.registerTask(task);
    }

    @Override
    public String getClickReportUrl() {
        return this.delegate.getClickReportUrl();
    }

    @Override
    public String formatNumber(double value) {
        return this.delegate.formatNumber(value);
    }

    @Override
    public Activity getTopActivity() {
        return this.delegate.getTopActivity();
    }

    @Override
    public String formatTime(long timestamp) {
        return this.delegate.formatTime(timestamp);
    }

    /**
     * Counterpart of registerLifecycle; both go to the same delegate.
     */
    @Override
    public void unregisterLifecycle(Lifecycle lifecycle) {
        this.delegate.unregisterLifecycle(lifecycle);
    }

    @Override
    public boolean isActivityValid(Activity activity) {
        return this.delegate.isActivityValid(activity);
    }

    @Override
    public String getSecureString(String key) {
        return this.delegate.getSecureString(key);
    }

    @Override
    public void closeQuietly(Closeable closeable) {
        this.delegate.closeQuietly(closeable);
    }

    @Override
    public int getPixelSize(Context context, float dp) {
        // getPixelSize and dpToPx take the same arguments but forward to separate delegate
        // methods.
        return this.delegate.getPixelSize(context, dp);
    }

    @Override
    public int dpToPx(Context context, float dp) {
        return this.delegate.dpToPx(context, dp);
    }

    @Override
    public String getAdvDataUrl() {
        return this.delegate.getAdvDataUrl();
    }

    @Override
    public String getUnionRequestUrl() {
        return this.delegate.getUnionRequestUrl();
    }

    @Override
    public String getCellsJson() {
        return this.delegate.getCellsJson();
    }

    @Override
    public String getShowReportUrl() {
        return this.delegate.getShowReportUrl();
    }

    @Override
    public String getPackageName() {
        return this.delegate.getPackageName();
    }

    @Override
    public int getOrientation() {
        return this.delegate.getOrientation();
    }

    @Override
    public String getAppInfoJson() {
        return this.delegate.getAppInfoJson();
    }

    @Override
    public String getHispIdc() {
        return this.delegate.getHispIdc();
    }

    @Override
    public String newBatchId() {
        return this.delegate.newBatchId();
    }

    @Override
    public String getCountryName() {
        return this.delegate.getCountryName();
    }

    @Override
    public String getAppMaterialUrl() {
        return this.delegate.getAppMaterialUrl();
    }

    @Override
    public void applyWindowSize(Context context, int width, int height) {
        // Bypasses the delegate and calls ToastHelper.applyWindowSize directly, so a delegate's
        // own applyWindowSize is never reached through the proxy.
        ToastHelper.applyWindowSize(context, width, height);
    }

    @Override
    public String pickDescription(String first, String second) {
        return this.delegate.pickDescription(first, second);
    }

    @Override
    public int randomInt(int bound) {
        return this.delegate.randomInt(bound);
    }

    /**
     * The default value is handed to the delegate, which decides when it applies.
     */
    @Override
    public long getSlotTimeout(int slotType, long defaultValue) {
        return this.delegate.getSlotTimeout(slotType, defaultValue);
    }

    @Override
    public String getCityName() {
        return this.delegate.getCityName();
    }

    @Override
    public boolean isDebugBuild() {
        return this.delegate.isDebugBuild();
    }

    @Override
    public int getIntPref(Context context, String key, int defaultValue) {
        return this.delegate.getIntPref(context, key, defaultValue);
    }

    @Override
    public void showToast(Context context, String message, int duration) {
        this.delegate.showToast(context, message, duration);
    }

    @Override
    public String getUrlPath(String url) {
        return this.delegate.getUrlPath(url);
    }

    @Override
    public String pickTitle(String first, String second) {
        return this.delegate.pickTitle(first, second);
    }

    @Override
    public void clearPref(Context context, String key) {
        this.delegate.clearPref(context, key);
    }

    @Override
    public boolean isExpired(long timestamp) {
        return this.delegate.isExpired(timestamp);
    }

    /**
     * The session id goes to the delegate; the proxy has no field of its own to hold it.
     */
    @Override
    public void setSessionId(String sessionId) {
        this.delegate.setSessionId(sessionId);
    }

    @Override
    public String getSdkReportUrl() {
        return this.delegate.getSdkReportUrl();
    }

    @Override
    public String getPositionName() {
        return this.delegate.getPositionName();
    }

    /**
     * How bounds are applied, including when min exceeds max, is decided by the delegate.
     */
    @Override
    public int clampInt(int value, int min, int max) {
        return this.delegate.clampInt(value, min, max);
    }

    @Override
    public String formatFloat(float value) {
        return this.delegate.formatFloat(value);
    }

    /**
     * The returned list is the delegate's object, handed back without copying.
     */
    @Override
    public List<File> listFiles(File directory) {
        return this.delegate.listFiles(directory);
    }

    @Override
    public String formatBoolean(boolean value) {
        return this.delegate.formatBoolean(value);
    }

    /**
     * Like every forwarder here, it keeps no cached value, so each call reaches the delegate
     * again.
     */
    @Override
    public String getAndroidId() {
        return this.delegate.getAndroidId();
    }
}
