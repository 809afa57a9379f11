/*
 * Gives the stats SDK its on/off switches and log URLs, and stores what the cloud config sends.
 * The URL getters delegate to LinkConfig.get, so they follow the same lookup and
 * empty-means-default rule. The switches read the same string preferences but count only the exact
 * value "1" as on. So "true", "0", an empty value, a missing value or no service all read as off.
 * save writes into the same preference store that the getters read.
 */
package com.dallara.shadow.params;

import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.manager.ServerUrlProvider;
import com.dallara.shadow.utils.Constants;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Remote switches and log links of the stats SDK (SP_HEZAN_* preferences), each with the built-in
 * endpoint of the same role as fallback. The switches are off until the cloud config turns them on ("1").
 */
public class RemoteOnOffConfig {
    private static final RemoteOnOffConfig INSTANCE = new RemoteOnOffConfig();
    private final ServerUrlProvider defaults = new ServerUrlProvider();

    public static RemoteOnOffConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates to LinkConfig so that both classes resolve links the same way.
     */
    private String get(String key, String defaultValue) {
        return LinkConfig.getInstance().get(key, defaultValue);
    }

    private boolean isOn(String key) {
        ShadowService service = ShadowServiceProxy.getInstance();
        return service != null && "1".equals(service.getStringPref(service.getContext(), key, null));
    }

    /** Stores the SP_HEZAN_* switches and links and the SP_LINK_* links that the cloud config sends. */
    public void save(JSONObject config) {
        // A null config changes nothing.
        if (config == null) {
            return;
        }
        ShadowService service = ShadowServiceProxy.getInstance();
        // Every key in the object is stored, whatever its name, and keys absent from config keep
        // their old values. optString turns numbers and booleans into text. For example, a JSON 1
        // is stored as "1" and turns a switch on, but a JSON true is stored as "true" and leaves
        // it off.
        for (Iterator<String> it = config.keys(); it.hasNext(); ) {
            String key = it.next();
            service.putStringPref(service.getContext(), key, config.optString(key));
        }
    }

    public boolean isTrackIoEnabled() {
        return isOn(Constants.TRACK_IO_ENABLE);
    }

    public boolean isCommonLogEnabled() {
        return isOn(Constants.COMMON_LOG_ENABLE);
    }

    public String resolveUserBehaviorTrackUrl() {
        // Like every resolve method here, this falls back to the ServerUrlProvider endpoint when
        // the preference is unset or empty.
        return get(Constants.USER_BEHAVIOR_TRACK_URL, defaults.getUserBehaviorUrl());
    }

    public String resolveInstallUrl() {
        return get(Constants.LOG_INSTALL_URL, defaults.getInstallUrl());
    }

    public String resolveShareInstallUrl() {
        return get(Constants.LOG_SHARE_INSTALL_URL, defaults.getShareInstallUrl());
    }

    public String resolveOpenUrl() {
        return get(Constants.LOG_OPEN_URL, defaults.getOpenUrl());
    }

    public String resolveAppOnlineUrl() {
        return get(Constants.LOG_APP_ONLINE_URL, defaults.getOnTimeUrl());
    }

    public String resolvePageOnlineUrl() {
        return get(Constants.LOG_PAGE_ONLINE_URL, defaults.getBatchOnTimeUrl());
    }

    public String resolveAppListTimingUrl() {
        return get(Constants.LOG_APP_LIST_TIMING_URL, defaults.getAppListTimingUrl());
    }

    public String resolveAppListUrl() {
        return get(Constants.LOG_APP_LIST_URL, defaults.getAppListUrl());
    }

    public String resolveAppRunningListUrl() {
        return get(Constants.LOG_APP_RUNNING_LIST_URL, defaults.getOpenAppListUrl());
    }

    public String resolveBrushUrl() {
        return get(Constants.LOG_APP_BRUSH_URL, defaults.getSpamUserLogUrl());
    }

    public String resolvePermissionUrl() {
        return get(Constants.LOG_PERMISSION_URL, defaults.getReportPowerUrl());
    }
}
