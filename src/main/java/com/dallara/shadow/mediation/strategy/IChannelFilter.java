package com.dallara.shadow.mediation.strategy;

/**
 * Decides which sources the mediation reports for. isBlocked is what the reports ask, with the
 * request's sourceType, channelId and platform; it hands them on as given.
 */
public interface IChannelFilter {
    boolean isChannelAllowed(String positionId, int sdkType, int styleType, String positionName);

    default boolean isBlocked(String positionId, int sourceType, int channelId, String platform) {
        return !isChannelAllowed(positionId, sourceType, channelId, platform);
    }
}
