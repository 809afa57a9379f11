/*
 * Keeps the latest ad-slot polling JSON and the time it was stored, both mirrored in preferences
 * through ShadowServiceProxy. The constructor reloads them when the singleton is first used, and
 * setPayload replaces them in memory and on disk. getCreateTime exposes the stamp that
 * SlotConfigResolver compares against a cached slot config's update time.
 */
package com.dallara.shadow.mediation.config;

import android.content.Context;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.JsonPayload;

import org.json.JSONObject;

/**
 * @Notes: 广告位配置
 */
public class AdPollingConfig implements JsonPayload {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile AdPollingConfig instance;
    public JSONObject pollingJson;
    public long updateTime;

    /**
     * With nothing saved, updateTime is 1 and the payload is an empty object. Any failure is
     * swallowed, so stored text that is not valid JSON leaves pollingJson null.
     */
    public AdPollingConfig() {
        try {
            Context context = ShadowServiceProxy.getInstance().getContext();
            this.updateTime = ShadowServiceProxy.getInstance().getLongSetting(context, "key_adv_polling_update_time", 1L);
            //获取KEY_ADV_POLLING_JSON的值
            String json = ShadowServiceProxy.getInstance().getStringPref(context, "KEY_ADV_POLLING_JSON", "{}");
            pollingJson = new JSONObject(json);
        } catch (Exception ignored) {
        }
    }

    public static AdPollingConfig getInstance() {
        if (instance == null) {
            synchronized (AdPollingConfig.class) {
                if (instance == null) {
                    instance = new AdPollingConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public JSONObject getPayload() {
        return pollingJson;
    }

    @Override
    public void setPayload(JSONObject payload) {
        // The memory copy and timestamp are set before anything is persisted. A null payload makes
        // toString throw after the time is saved, so the stored JSON keeps its old value.
        try {
            this.pollingJson = payload;
            this.updateTime = System.currentTimeMillis();
            Context context = ShadowServiceProxy.getInstance().getContext();
            ShadowServiceProxy.getInstance().putLongPref(context, "key_adv_polling_update_time", updateTime);
            //保存KEY_ADV_POLLING_JSON
            ShadowServiceProxy.getInstance().putStringPref(context, "KEY_ADV_POLLING_JSON", payload.toString());
        } catch (Exception ignored) {
        }
    }

    @Override
    public long getCreateTime() {
        return updateTime;
    }
}
