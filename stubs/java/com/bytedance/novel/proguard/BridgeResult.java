// Stand-in for the ByteDance novel SDK web bridge (not served): what a bridge method answers.
package com.bytedance.novel.proguard;

import org.json.JSONObject;

public class BridgeResult {
    public final JSONObject data;
    public final String message;

    private BridgeResult(JSONObject data, String message) {
        this.data = data;
        this.message = message;
    }

    public static BridgeResult create() {
        return new BridgeResult(new JSONObject(), "");
    }

    public static BridgeResult create(JSONObject data) {
        return new BridgeResult(data, "");
    }

    public static BridgeResult create(JSONObject data, String message) {
        return new BridgeResult(data, message);
    }
}
