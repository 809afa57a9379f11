package com.dallara.shadow.mediation.strategy;

/**
 * Gives the platform name reported for a source.
 */
public interface IChannelNameResolver {
    String getChannelName(String positionId, int sdkType, int pageNo, int styleType);

    default String resolveChannelName(String positionId, int sdkType, int adType, int sourceType) {
        return getChannelName(positionId, sdkType, adType, sourceType);
    }
}
