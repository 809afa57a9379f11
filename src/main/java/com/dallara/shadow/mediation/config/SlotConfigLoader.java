/*
 * Hands slot resolution to the ConfigResolver held by MediationCore; defaultConfig goes through as
 * the prior config that may be reused.
 */
package com.dallara.shadow.mediation.config;

import com.dallara.shadow.mediation.manager.MediationCore;

public class SlotConfigLoader {
    public static PlacementConfig load(String placementId, int adType, PlacementConfig defaultConfig) {
        ConfigResolver spec = MediationCore.getInstance().getSdkConfig();
        return spec.resolve(placementId, adType, defaultConfig);
    }
}
