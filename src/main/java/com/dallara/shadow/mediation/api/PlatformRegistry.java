package com.dallara.shadow.mediation.api;

/**
 * Maps a placement to its block in the polled config, and a plan's platform letter to a source id.
 */
public interface PlatformRegistry {
    String getChannelName(String placementId);

    /** -1 when the letter names no known platform. */
    int getPlatformId(String placementId, String letter);
}
