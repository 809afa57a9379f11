package com.sylavex.codec;

import com.coke.Coke;

import org.json.JSONObject;

import java.util.Map;

/**
 * Turns the common parameters into the JSON text sent with each event batch.
 */
public class ParamCodec {

    /** A flat JSON object of the map; null values become "", null keys are dropped. */
    public static String toJsonString(Map<String, String> map) {
        JSONObject object = new JSONObject();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                try {
                    object.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return object.toString();
    }

    /** The parameter JSON after the SDK's parameter encoder (Coke.ep). */
    public static String parseEncodedParams(String json) {
        if (json == null || json.length() == 0) {
            return json;
        }
        try {
            return Coke.ep(json);
        } catch (Throwable t) {
            t.printStackTrace();
            return json;
        }
    }
}
