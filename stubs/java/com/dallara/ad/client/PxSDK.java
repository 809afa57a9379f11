// Stand-in for the Px ad client SDK (not served): SDK initialisation.
package com.dallara.ad.client;

import android.app.Application;

public final class PxSDK {
    private PxSDK() {
    }

    public static void init(Application application, PxConfigBuilder builder) {
    }
}
