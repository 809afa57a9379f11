// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): the application context the SDK was started with.
package com.bytedance.sdk.dp.proguard.base;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class AppContext {
    private static Context context;

    public static void set(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** The context given to init, or the running application before init. */
    public static Context get() {
        return context != null ? context : Utils.getApp();
    }
}
