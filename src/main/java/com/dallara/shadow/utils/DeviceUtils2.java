package com.dallara.shadow.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceUtils2 {
    /**
     * True when overlay windows cannot be used for toasts: the app may not draw over other apps
     * (API 23+), or the ROM is one known to block such windows.
     */
    public static boolean isRomDisabled(Context context) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("vivo") || manufacturer.contains("meizu")) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                return !Settings.canDrawOverlays(context);
            } catch (Exception e) {
                return true;
            }
        }
        return false;
    }
}
