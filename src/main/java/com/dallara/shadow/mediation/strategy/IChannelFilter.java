package com.dallara.shadow.mediation.strategy;

/**
 * Decides which sources the mediation reports for. isBlocked is what the reports ask.
 */
public interface IChannelFilter {
    boolean isChannelAllowed(String positionId, int sdkType, int styleType, String positionName);

    default boolean isBlocked(String positionId, int sdkType, int styleType, String positionName) {
        return !isChannelAllowed(positionId, sdkType, styleType, positionName);
    }
}
