/*
 * Maps each SDK server endpoint to a default method that returns null until an implementation
 * overrides it. Five combined getters (report, upload, permission, app list and behavior) first
 * ask a resolve* method and, only when that yields null, the matching plain get* method, so an
 * implementation that fills either family is answered through the same name. Callers must treat
 * null as "no endpoint known", because every chain ends in null when neither side is overridden.
 */
package com.sylavex.common;

/**
 * Server endpoints of the log and report SDK. Two providers fill it from different sources: the
 * remote-config one (resolve*Url and the SDK report getters) and the built-in one (the fixed log
 * hosts). Each overrides the getters it knows; the others answer null. getReportUrl, getUploadUrl
 * and getPermissionLogUrl are the names the stats code asks for, answered from either set.
 */
public interface LogInfo {
    /** Install/update log. */
    default String getReportUrl() {
        // Only null falls through; any other value from resolveInstallUrl, a blank string
        // included, is returned as is and getInstallUrl is not consulted.
        String url = resolveInstallUrl();
        return url != null ? url : getInstallUrl();
    }

    /** Batch upload of the stored online-time rows. */
    default String getUploadUrl() {
        // The remote-config online URL comes first; the built-in batch on-time URL is used only
        // when it gives null.
        String url = resolveAppOnlineUrl();
        return url != null ? url : getBatchOnTimeUrl();
    }

    /** Daily permission snapshot. */
    default String getPermissionLogUrl() {
        // Same order as above: resolvePermissionUrl first, getReportPowerUrl when it gives null.
        String url = resolvePermissionUrl();
        return url != null ? url : getReportPowerUrl();
    }

    /** Installed-app list. */
    default String getAppListLogUrl() {
        // resolveAppListUrl first, getAppListUrl as the fallback; getAppListReportUrl and
        // getAppListTimingUrl play no part in this chain.
        String url = resolveAppListUrl();
        return url != null ? url : getAppListUrl();
    }

    /** Action events and click tracking. */
    default String getBehaviorUrl() {
        // resolveUserBehaviorTrackUrl first, getUserBehaviorUrl when it gives null.
        String url = resolveUserBehaviorTrackUrl();
        return url != null ? url : getUserBehaviorUrl();
    }

    /**
     * From here on each getter stands alone with no fallback pair, so an implementation that does
     * not override it hands its callers null.
     */
    default String getAdvDataUrl() {
        return null;
    }

    default String getAdvFixUrl() {
        return null;
    }

    default String getAppListReportUrl() {
        return null;
    }

    default String getAppListTimingUrl() {
        return null;
    }

    default String getAppListUrl() {
        return null;
    }

    default String getAppMaterialUrl() {
        return null;
    }

    default String getAreaCodeUrl() {
        return null;
    }

    default String getBatchOnTimeUrl() {
        return null;
    }

    default String getCloudCtrlUrl() {
        return null;
    }

    default String getDspRequestUrl() {
        return null;
    }

    default String getExtInfoUrl() {
        return null;
    }

    default String getHbaseLinkUrl() {
        return null;
    }

    default String getHistoryLocationUrl() {
        return null;
    }

    /**
     * Fallback of getReportUrl, consulted only when resolveInstallUrl gives null.
     */
    default String getInstallUrl() {
        return null;
    }

    default String getLocationUrl() {
        return null;
    }

    default String getOnTimeUrl() {
        return null;
    }

    default String getOpenAppListUrl() {
        return null;
    }

    default String getOpenUrl() {
        return null;
    }

    default String getReportPowerUrl() {
        return null;
    }

    default String getReservedUrl() {
        return null;
    }

    default String getSdkClickReportUrl() {
        return null;
    }

    default String getSdkClickUrl() {
        return null;
    }

    default String getSdkCommonReportUrl() {
        return null;
    }

    default String getSdkNewRequestUrl() {
        return null;
    }

    default String getSdkReportUrl() {
        return null;
    }

    default String getSdkRequestReportUrl() {
        return null;
    }

    default String getSdkReturnReportUrl() {
        return null;
    }

    default String getSdkReturnUrl() {
        return null;
    }

    default String getSdkShowReportUrl() {
        return null;
    }

    default String getSdkShowUrl() {
        return null;
    }

    default String getShareInstallUrl() {
        return null;
    }

    default String getSpamUserLogUrl() {
        return null;
    }

    default String getUnionRequestUrl() {
        return null;
    }

    default String getUserBehaviorUrl() {
        return null;
    }

    default String getUserDataUrl() {
        return null;
    }

    default String getUserSphereOfActivityUrl() {
        return null;
    }

    default String getVtaInfoUrl() {
        return null;
    }

    /**
     * The resolve* methods are the remote-config set; five of them (install, app online,
     * permission, app list and user behavior track) back the combined getters at the top.
     */
    default String resolveAppListTimingUrl() {
        return null;
    }

    default String resolveAppListUrl() {
        return null;
    }

    default String resolveAppOnlineUrl() {
        return null;
    }

    default String resolveAppRunningListUrl() {
        return null;
    }

    default String resolveBrushUrl() {
        return null;
    }

    default String resolveInstallUrl() {
        return null;
    }

    default String resolveOpenUrl() {
        return null;
    }

    default String resolvePageOnlineUrl() {
        return null;
    }

    default String resolvePermissionUrl() {
        return null;
    }

    default String resolveShareInstallUrl() {
        return null;
    }

    default String resolveUserBehaviorTrackUrl() {
        return null;
    }
}
