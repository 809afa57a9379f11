/*
 * Builds a slot config from the polled JSON in AdPollingConfig. The platform registry from
 * MediationCore names the JSON key for the slot and maps each plan entry to a platform id. Each
 * accepted entry becomes an AdSourceConfig added as a candidate. Any missing piece or exception
 * yields null, which SlotConfigResolver treats as the cue to fall back.
 */
package com.dallara.shadow.mediation.config;

import android.text.TextUtils;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.JsonPayload;
import com.dallara.shadow.mediation.api.PlatformRegistry;
import com.dallara.shadow.mediation.manager.MediationCore;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告位配置文件参数解析
 */
public class SlotConfigParser {
    public static PlacementConfig parseSlotConfig(String placementId, int adType) {
        try {
            PlatformRegistry creator = MediationCore.getInstance().getStrategyResolver();
            if (creator == null) {
                return null;
            }

            String defaultPlatform = creator.getChannelName(placementId);
            if (TextUtils.isEmpty(defaultPlatform)) {
                return null;
            }

            // 获取配置的json内容
            JsonPayload jsonPayload = AdPollingConfig.getInstance();
            JSONObject allOb = jsonPayload.getPayload();
            if (allOb == null) {
                return null;
            }

            String did = allOb.optString("did");
            //获取当前广告位平台配置
            JSONObject platformOb = allOb.optJSONObject(defaultPlatform);
            if (platformOb == null) {
                return null;
            }
            //获取广告位配置
            SlotConfig config = new DefaultSlotConfig();
            // The payload's stored time becomes the config's update time, which SlotConfigResolver
            // later compares to decide whether this config is still current.
            config.setUpdateTime(jsonPayload.getCreateTime());
            //广告位编号
            config.setPlacementId(placementId);
            //广告开关
            config.setEnabled(platformOb.optBoolean("onoff"));
            // The string under interval feeds priority and the one under ot feeds intervalMillis,
            // both parsed by ShadowServiceProxy.
            String pid = platformOb.optString("pid");
            String interval = platformOb.optString("interval");
            config.setPriority(ShadowServiceProxy.getInstance().parseInt(interval));
            String ot = platformOb.optString("ot");
            config.setIntervalMillis(ShadowServiceProxy.getInstance().parseLong(ot, 0L));

            // 获取广告平台列表。
            JSONArray planArray = platformOb.optJSONArray("plan");
            // A missing plan array throws here, and the whole result becomes null.
            int count = planArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject obj = planArray.getJSONObject(i);
                String platName = obj.optString("adtype");
                int platformId = creator.getPlatformId(placementId, platName);
                // Entries whose adtype the registry does not know (-1) are skipped rather than
                // failing the slot.
                if (platformId == -1) {
                    continue;
                }
                int type = mapAdType(adType, platName);
                AdSourceConfig sourceConfig = new AdSourceConfig(platformId, adType, type);
                sourceConfig.appId = obj.optString("appid");
                sourceConfig.tagId = obj.optString("tagid");
                int level = obj.optInt("level");
                // Levels 1 and 2 copy through, 3 becomes 4, and any other value leaves the field
                // as constructed.
                switch (level) {
                    case 2:
                        sourceConfig.level = 2;
                        break;
                    case 1:
                        sourceConfig.level = 1;
                        break;
                    case 3:
                        sourceConfig.level = 4;
                        break;
                }
                sourceConfig.group = obj.optString("group");
                String numbers = obj.optString("numbers");
                // Integer.valueOf throws on a missing or non-numeric value, which discards the
                // whole config, not just this entry.
                sourceConfig.numbers = Integer.valueOf(numbers);
                String weights = obj.optString("weights");
                sourceConfig.weights = Integer.valueOf(weights);
                sourceConfig.channelName = MediationCore.getInstance().getChannelNameResolver().
                        resolveChannelName(placementId, platformId, adType, type);
                // did comes from the payload's top level and pid from the platform object, so
                // every candidate shares both.
                sourceConfig.did = did;
                sourceConfig.pid = pid;
                config.addCandidate(sourceConfig);
            }
            return config;
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * Maps the slot's ad type and platform name to a source type. 3 gives 0; 2 gives 1 for o and 0
     * otherwise; 1 gives 2 for o and 1 otherwise; 6 always gives 3; 5 gives 1 for K and 0
     * otherwise; any other type gives 0.
     */
    public static int mapAdType(int configType, String platform) {
        if (3 == configType) {
            return 0;
        } else if (2 == configType) {
            if ("o".equals(platform)) {
                return 1;
            } else {
                return 0;
            }
        } else if (1 == configType) {
            if ("o".equals(platform)) {
                return 2;
            } else {
                return 1;
            }
        } else if (6 == configType) {
            if ("K".equals(platform)) {
                return 3;
            }
            return 3;
        } else if (5 == configType) {
            if ("K".equals(platform)) {
                return 1;
            }
        }
        return 0;
    }
}
