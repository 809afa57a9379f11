/*
 * Returns the previous config when nothing newer has been polled. Otherwise it parses a fresh one,
 * falling back to the registered default provider, or to a RewardVideoInfo when no provider is
 * registered.
 */
package com.dallara.shadow.mediation.config;

import com.dallara.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.dallara.shadow.mediation.manager.MediationCore;

/**
 * 默认的广告位配置解析器
 */
public class SlotConfigResolver implements ConfigResolver {
    @Override
    public PlacementConfig resolve(String placementId, int adType, PlacementConfig expired) {
        // Equal stamps mean AdPollingConfig has not stored a payload since expired was built.
        if (expired != null && AdPollingConfig.getInstance().getCreateTime() == expired.getUpdateTime()) {
            return expired;//返回之前的配置
        }
        //解析从服务器获取的配置信息
        PlacementConfig config = SlotConfigParser.parseSlotConfig(placementId, adType);
        if (config == null) {
            //返回默认的广告位配置,如果配置后台没有配置，就使用默认参数配置
            IDefaultSlotConfigProvider provider = MediationCore.getInstance().getDefaultSlotConfigProvider();
            if (provider == null) {
                return new RewardVideoInfo();
            }
            config = provider.provide(placementId, adType);
        }
        return config;
    }
}
