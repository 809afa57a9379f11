// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): SDK log.
package com.bytedance.sdk.dp.proguard.utils;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
