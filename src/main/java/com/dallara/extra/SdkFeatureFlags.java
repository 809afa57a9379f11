package com.dallara.extra;

import com.dallara.shadow.params.RemoteOnOffConfig;
import com.sylavex.common.StateCheck;

/**
 * Both flags are read from the remote on/off config on every call and never cached here.
 */
public class SdkFeatureFlags implements StateCheck {
    @Override
    public boolean isReady() {
        return RemoteOnOffConfig.getInstance().isTrackIoEnabled();
    }

    @Override
    public boolean isActive() {
        return RemoteOnOffConfig.getInstance().isCommonLogEnabled();
    }
}
