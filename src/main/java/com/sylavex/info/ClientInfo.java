/*
 * Holds device and SDK description values in public fields and serializes them into a JSON string
 * keyed by the short codes aa, ab, ac, ai, aj, ak and am given in each field's comment.
 */
package com.sylavex.info;

import org.json.JSONObject;

/**
 * 客户端信息
 */
public class ClientInfo {
    /**
     * 平台类型 aa
     */
    public String platform = "android";
    /**
     * 协议版本 ab
     */
    public int protocolVersion = 1;
    /**
     * sdk 版本号 ac
     */
    public int sdkVersion = 1;

    /**
     * 设备类型 ai
     */
    public int deviceType = 1;
    /**
     * 时间戳 aj
     */
    public long timestamp = System.currentTimeMillis();
    /**
     * 手机型号 ak
     */
    public String deviceModel = "";
    /**
     * 应用名 am
     */
    public String appName = "";


    /**
     * A new JSON object is built on each call, but timestamp keeps the time the object was created
     * unless it is reassigned.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("aa", platform);
            jsonObject.put("ab", protocolVersion);
            jsonObject.put("ac", sdkVersion);
            jsonObject.put("ai", deviceType);
            jsonObject.put("aj", timestamp);
            jsonObject.put("ak", deviceModel);
            jsonObject.put("am", appName);
        } catch (Exception exception) {
            // A failed put is only logged, and the keys written before it still appear in the
            // returned string.
            exception.printStackTrace();
        }
        return jsonObject.toString();
    }
}
