// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): reports misuse of the SDK to the log.
package com.bytedance.sdk.dp.proguard.utils;

import android.util.Log;

public class ErrorReporter {
    public static void report(String msg) {
        Log.e("DPSdk", msg);
    }
}
