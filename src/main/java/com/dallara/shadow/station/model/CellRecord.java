/*
 * Holds one cell's identity and signal, which toJson writes out as a flat JSON object.
 */
package com.dallara.shadow.station.model;

import org.json.JSONObject;

/**
 * 基站数据模型
 */

public class CellRecord {
    // 基站类型常量
    public static final String TYPE_GSM = "gsm";
    public String mcc;
    public String mnc;
    public String lac;
    public String cid;
    public String signalStrength;
    public String type;

    // 转换为JSON
    public JSONObject toJson() {
        // JSONObject.put with a null value removes the key, so unset fields are left out of the
        // output rather than written as null. signalStrength is written under "ss".
        JSONObject json = new JSONObject();
        try {
            json.put("mcc", mcc);
            json.put("mnc", mnc);
            json.put("lac", lac);
            json.put("cid", cid);
            json.put("ss", signalStrength);
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static final String TYPE_LTE = "lte";
    public static final String TYPE_CDMA = "cdma";

}
