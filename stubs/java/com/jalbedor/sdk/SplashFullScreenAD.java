// Stand-in for the SM self-run ad SDK (not served): hands out the splash cached by Ad.prepareSplashAd (once), or null
// when none is cached. Show and click reports go nowhere (no network).
package com.jalbedor.sdk;

import android.content.Context;
import android.view.View;

public class SplashFullScreenAD {
    public SplashFullScreenAD(Context context) {
    }

    public SplashADInfo getSplashAD(String screen) {
        synchronized (Ad.CACHE) {
            return Ad.CACHE.remove(screen);
        }
    }

    public void sendSplashADShowLog(SplashADInfo info, View container) {
    }

    public void clickSplashAD(SplashADInfo info, String[] coords) {
    }
}
