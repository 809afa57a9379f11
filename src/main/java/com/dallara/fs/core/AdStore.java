package com.dallara.fs.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one key-value store (server passbacks and the hbase JSON), kept in shared
 * preferences. AdManager hands it out under both getParamStore() and getStorage().
 */
public class AdStore {
    static final String HBASE_KEY = "hbase_json";
    private final SharedPreferences prefs;

    public AdStore(Context context) {
        prefs = context.getSharedPreferences("fs_ad_store", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getParam(String key) {
        return getString(key);
    }

    public void putParam(String key, String value) {
        putString(key, value);
    }

    public String getHbaseJson() {
        return getString(HBASE_KEY);
    }

    public void saveHbaseJson(String json) {
        putString(HBASE_KEY, json);
    }
}
