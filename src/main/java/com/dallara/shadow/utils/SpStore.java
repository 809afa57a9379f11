/*
 * Reads and writes string values in one private SharedPreferences file named by NAME, looking the
 * file up again from the given context on each call.
 */
package com.dallara.shadow.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preference file.
 */
public class SpStore {
    public static final String NAME = "xm_shadow_sp";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }
}
