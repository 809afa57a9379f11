// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): size helpers.
package com.bytedance.sdk.dp.proguard.utils;

import android.content.res.Resources;

public class UIUtils {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
