// Stand-in for the SM self-run ad SDK (not served): a second self-run SDK's set-up and clean-up (nothing to do without
// its service).
package com.jalbedor.sdk_3;

import android.app.Activity;
import android.content.Context;

public final class Hs {
    private Hs() {
    }

    public static void config(Activity activity, String configId, String appKey, String oaid) {
    }

    public static void clear(Context context) {
    }
}
