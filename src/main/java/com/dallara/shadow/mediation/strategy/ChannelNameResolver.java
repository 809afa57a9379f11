/*
 * Maps an sdkType to a fixed channel label. Only sdkType affects the result, and any type not
 * listed, such as 5 or -1, falls back to "hdbottom".
 */
package com.dallara.shadow.mediation.strategy;

/**
 * 接口provider，默认可使用实现。
 */
public class ChannelNameResolver implements IChannelNameResolver {

    @Override
    public String getChannelName(String positionId, int sdkType, int pageNo, int styleType) {
        if (sdkType == 1) {
            return "xmdsp";
        } else if (sdkType == 4) {
            return "unionapi";
        } else if (sdkType == 2) {
            return "toutiaosdk";
        } else if (sdkType == 3) {
            return "gdtsdk";
        } else if (sdkType == 6) {
            return "kuaishousdk";
        }
        return "hdbottom";
    }
}
