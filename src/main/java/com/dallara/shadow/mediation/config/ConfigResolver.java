package com.dallara.shadow.mediation.config;

public interface ConfigResolver {
    /** previous is returned as it is while it is still current. */
    PlacementConfig resolve(String placementId, int adType, PlacementConfig previous);
}
