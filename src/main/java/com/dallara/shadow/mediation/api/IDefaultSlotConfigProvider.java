package com.dallara.shadow.mediation.api;

import com.dallara.shadow.mediation.config.PlacementConfig;

/**
 * Gives the host app's built-in config of a placement when the polled config has none.
 */
public interface IDefaultSlotConfigProvider {
    PlacementConfig provide(String placementId, int adType);
}
