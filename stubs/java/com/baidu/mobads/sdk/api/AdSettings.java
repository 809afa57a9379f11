// Stand-in for the Baidu mobads SDK (not served): SDK settings.
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
