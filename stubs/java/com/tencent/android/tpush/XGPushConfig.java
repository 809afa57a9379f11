// Stand-in for Tencent push TPNS/XG (com.tencent.android.tpush, not served): no push service runs here, so there is
// no launcher badge to reset.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static void resetBadgeNum(Context context) {
    }
}
