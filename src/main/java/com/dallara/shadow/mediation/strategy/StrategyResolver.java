package com.dallara.shadow.mediation.strategy;

import com.dallara.shadow.mediation.api.PlatformRegistry;

/**
 * Reads the placement blocks of the polled config: a placement's block is keyed by its id, and a
 * plan's "adtype" letter names the network. Letters: "1" fs (1), "o" csj (2), "q" gdt (3),
 * "4" union (4), "K" ks (6).
 */
public class StrategyResolver implements PlatformRegistry {
    @Override
    public String getChannelName(String placementId) {
        return placementId;
    }

    @Override
    public int getPlatformId(String placementId, String letter) {
        if (letter == null) {
            return -1;
        }
        switch (letter) {
            case "1":
                return 1;
            case "o":
                return 2;
            case "q":
                return 3;
            case "4":
                return 4;
            case "K":
                return 6;
            default:
                return -1;
        }
    }
}
