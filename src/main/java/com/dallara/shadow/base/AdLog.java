package com.dallara.shadow.base;

import android.util.Log;

/**
 * Debug log of the mediation; silent unless the host service runs in debug mode.
 */
public class AdLog {
    public static void log(String tag, String msg) {
        ShadowService service = ShadowServiceProxy.getInstance();
        if (service != null && service.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
