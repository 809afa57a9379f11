// Stand-in for the CSJ (Pangle) ad SDK (not served): a draw (full-screen vertical video) feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
}
