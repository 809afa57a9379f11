/*
 * Resolves server URLs at call time and caches nothing. A preference written by the cloud config
 * therefore takes effect on the next getter call. Each getter pairs one Constants key with one
 * ServerUrlProvider default. The union request and VTA info links pass null as their default, so
 * they stay null until configured. RemoteOnOffConfig reuses get, so both classes share one lookup
 * rule.
 */
package com.dallara.shadow.params;

import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.manager.ServerUrlProvider;
import com.dallara.shadow.utils.Constants;

/**
 * Server links of the fs SDK: each is read from the preference the cloud config writes under its
 * SP_LINK_* key, and falls back to the built-in endpoint of the same role (null where none).
 */
public class LinkConfig {
    /**
     * Created eagerly when the class loads. All callers of getInstance share this one object.
     */
    private static final LinkConfig INSTANCE = new LinkConfig();
    /**
     * Supplies the built-in endpoints passed to get as fallbacks.
     */
    private final ServerUrlProvider defaults = new ServerUrlProvider();

    public static LinkConfig getInstance() {
        return INSTANCE;
    }

    /**
     * A stored empty string counts as unset. For example, a preference holding "" returns
     * defaultValue, while any non-empty value returns that value unchanged.
     */
    public String get(String key, String defaultValue) {
        ShadowService service = ShadowServiceProxy.getInstance();
        // If no service exists yet, the default is returned without reading preferences.
        if (service == null) {
            return defaultValue;
        }
        // The preference is read with a null default, so an absent value and a stored one can be
        // told apart on the next line.
        String value = service.getStringPref(service.getContext(), key, null);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public String getLocationUrl() {
        return get(Constants.LINK_LOCATION_INFO_URL, defaults.getAreaCodeUrl());
    }

    public String getHistoryLocationUrl() {
        return get(Constants.LINK_HISTORY_LOCATION_INFO_URL, defaults.getUserSphereOfActivityUrl());
    }

    public String getExtInfoUrl() {
        return get(Constants.LINK_EXT_INFO_URL, defaults.getAdvFixUrl());
    }

    public String getCloudCtrlUrl() {
        return get(Constants.LINK_CLOUD_CTRL_URL, defaults.getAdvDataUrl());
    }

    public String getDspRequestUrl() {
        return get(Constants.LINK_DSP_REQUEST_URL, defaults.getAppMaterialUrl());
    }

    public String getUnionRequestUrl() {
        // There is no built-in endpoint, so this returns null whenever the preference is absent or
        // empty.
        return get(Constants.LINK_UNION_REQUEST_URL, null);
    }

    public String getSdkRequestReportUrl() {
        return get(Constants.LINK_SDK_REQUEST_REPORT_URL, defaults.getSdkNewRequestUrl());
    }

    public String getSdkReturnReportUrl() {
        return get(Constants.LINK_SDK_RETURN_REPORT_URL, defaults.getSdkReturnUrl());
    }

    public String getSdkShowReportUrl() {
        return get(Constants.LINK_SDK_SHOW_REPORT_URL, defaults.getSdkShowUrl());
    }

    public String getSdkClickReportUrl() {
        return get(Constants.LINK_SDK_CLICK_REPORT_URL, defaults.getSdkClickUrl());
    }

    public String getSdkCommonReportUrl() {
        return get(Constants.LINK_SDK_COMMON_REPORT_URL, defaults.getSdkReportUrl());
    }

    public String getHbaseLinkUrl() {
        return get(Constants.LINK_HBASE_LINK_URL, defaults.getHbaseLinkUrl());
    }

    public String getVtaInfoUrl() {
        return get(Constants.LINK_VTA_INFO_URL, null);
    }

    public String getAppListUrl() {
        return get(Constants.LINK_APP_LIST_URL, defaults.getAppListReportUrl());
    }
}
