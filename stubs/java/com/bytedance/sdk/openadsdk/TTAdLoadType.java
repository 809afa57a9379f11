// Stand-in for the CSJ (Pangle) ad SDK (not served): load type.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
