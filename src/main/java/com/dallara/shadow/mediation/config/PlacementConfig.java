package com.dallara.shadow.mediation.config;

import java.util.List;

/**
 * Config of one placement: switch, timeout and the weighted ad sources.
 */
public interface PlacementConfig {
    long getUpdateTime();

    long getIntervalMillis();

    int getPriority();

    boolean isEnabled();

    /** The sources in a weighted random order (weight-0 sources left out). */
    List<AdSourceConfig> pickAll();

    /** The sources in the order AdLoader tries them: the weighted order. */
    default List<AdSourceConfig> getSourceConfigs() {
        return pickAll();
    }

    /** Per-source timeout in ms ("ot" of the config). */
    default long getTimeout() {
        return getIntervalMillis();
    }
}
