// Stand-in for the ByteDance novel SDK web bridge (not served): the JS bridge call context, which knows its activity.
package com.bytedance.sdk.bridge.js.spec;

import android.app.Activity;

import com.bytedance.novel.proguard.BridgeContext;

public abstract class c implements BridgeContext {
    private final Activity activity;

    protected c(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
