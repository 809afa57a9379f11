/*
 * Reads the device's ANDROID_ID from secure settings, returning an empty string when none is
 * available.
 */
package com.jalbedor.baselibrary.utils;

import android.content.Context;
import android.provider.Settings;

public class UtilsHelp {
    /**
     * 设备标识（Android ID）
     */
    public static String getDevicedId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
