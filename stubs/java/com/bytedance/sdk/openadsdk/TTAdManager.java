// Stand-in for the CSJ (Pangle) ad SDK (not served): ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
