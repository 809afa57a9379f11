/*
 * Decides from sdkType alone whether a channel may be used: types 2, 3, 5 and 6 are refused, and
 * every other value, including unknown ones, is allowed.
 */
package com.dallara.shadow.mediation.strategy;

public class ChannelFilter implements IChannelFilter {

    @Override
    public boolean isChannelAllowed(String positionId, int sdkType, int styleType, String positionName) {
        //广点通
        if (sdkType == 3) {
            return false;
        }
        //头条
        if (sdkType == 2) {
            return false;
        }

        if(sdkType == 5){
            return false;
        }
        if (sdkType == 6){
            return false;
        }

        return true;
    }
}
