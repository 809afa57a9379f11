/*
 * Contract for an object that carries a replaceable JSON payload and a creation time.
 */
package com.dallara.shadow.mediation.api;

import org.json.JSONObject;

/**
 * 可以携带Json数据的
 */
public interface JsonPayload {

    long getCreateTime();


    JSONObject getPayload();

    void setPayload(JSONObject payload);
}
