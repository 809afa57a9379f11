package com.dallara.shadow.mediation.config;

import java.util.Collections;
import java.util.List;

/**
 * The config used when a placement has neither a polled nor a default config: switched off.
 */
public class RewardVideoInfo implements PlacementConfig {
    public final long updateTime = System.currentTimeMillis();

    @Override
    public long getUpdateTime() {
        return updateTime;
    }

    @Override
    public long getIntervalMillis() {
        return 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public List<AdSourceConfig> pickAll() {
        return Collections.emptyList();
    }
}
