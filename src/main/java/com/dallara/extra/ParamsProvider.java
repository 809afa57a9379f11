package com.dallara.extra;

import com.dallara.shadow.params.LinkConfig;
import com.dallara.shadow.params.RemoteOnOffConfig;
import com.sylavex.common.LogInfo;

/**
 * get* URLs come from LinkConfig and resolve* URLs from RemoteOnOffConfig. Each call reads the
 * singleton again, so a config change is seen on the next call without rebuilding this object.
 */
public class ParamsProvider implements LogInfo {
    @Override
    public String getDspRequestUrl() {
        return LinkConfig.getInstance().getDspRequestUrl();
    }

    @Override
    public String getSdkRequestReportUrl() {
        return LinkConfig.getInstance().getSdkRequestReportUrl();
    }

    @Override
    public String getSdkShowReportUrl() {
        return LinkConfig.getInstance().getSdkShowReportUrl();
    }

    @Override
    public String getSdkClickReportUrl() {
        return LinkConfig.getInstance().getSdkClickReportUrl();
    }

    @Override
    public String getSdkReturnReportUrl() {
        return LinkConfig.getInstance().getSdkReturnReportUrl();
    }

    @Override
    public String getSdkCommonReportUrl() {
        return LinkConfig.getInstance().getSdkCommonReportUrl();
    }

    @Override
    public String getCloudCtrlUrl() {
        return LinkConfig.getInstance().getCloudCtrlUrl();
    }

    @Override
    public String getExtInfoUrl() {
        return LinkConfig.getInstance().getExtInfoUrl();
    }

    @Override
    public String getVtaInfoUrl() {
        return LinkConfig.getInstance().getVtaInfoUrl();
    }

    @Override
    public String getUnionRequestUrl() {
        return LinkConfig.getInstance().getUnionRequestUrl();
    }

    @Override
    public String getHbaseLinkUrl() {
        return LinkConfig.getInstance().getHbaseLinkUrl();
    }

    /**
     * All resolve* methods read RemoteOnOffConfig, not LinkConfig.
     */
    @Override
    public String resolveAppRunningListUrl() {
        return RemoteOnOffConfig.getInstance().resolveAppRunningListUrl();
    }

    @Override
    public String resolveAppListUrl() {
        return RemoteOnOffConfig.getInstance().resolveAppListUrl();
    }

    @Override
    public String resolveBrushUrl() {
        return RemoteOnOffConfig.getInstance().resolveBrushUrl();
    }

    @Override
    public String resolvePageOnlineUrl() {
        return RemoteOnOffConfig.getInstance().resolvePageOnlineUrl();
    }

    @Override
    public String resolveAppOnlineUrl() {
        return RemoteOnOffConfig.getInstance().resolveAppOnlineUrl();
    }

    @Override
    public String resolvePermissionUrl() {
        return RemoteOnOffConfig.getInstance().resolvePermissionUrl();
    }

    @Override
    public String resolveAppListTimingUrl() {
        return RemoteOnOffConfig.getInstance().resolveAppListTimingUrl();
    }

    @Override
    public String resolveInstallUrl() {
        return RemoteOnOffConfig.getInstance().resolveInstallUrl();
    }

    @Override
    public String resolveOpenUrl() {
        return RemoteOnOffConfig.getInstance().resolveOpenUrl();
    }

    @Override
    public String resolveShareInstallUrl() {
        return RemoteOnOffConfig.getInstance().resolveShareInstallUrl();
    }

    @Override
    public String getLocationUrl() {
        return LinkConfig.getInstance().getLocationUrl();
    }

    @Override
    public String getHistoryLocationUrl() {
        return LinkConfig.getInstance().getHistoryLocationUrl();
    }

    @Override
    public String resolveUserBehaviorTrackUrl() {
        return RemoteOnOffConfig.getInstance().resolveUserBehaviorTrackUrl();
    }

    /**
     * This comes from LinkConfig, while resolveAppListUrl comes from RemoteOnOffConfig. The two
     * are separate values.
     */
    @Override
    public String getAppListUrl() {
        return LinkConfig.getInstance().getAppListUrl();
    }
}
