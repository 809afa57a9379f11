package com.dallara.extra;

import com.dallara.shadow.common.ActivityLifecycleTracker;
import com.sylavex.common.Lifecycle;
import com.sylavex.common.ListenerRegistry;

/**
 * addLifecycle registers the listener with the foreground tracker, and onEventStart removes it
 * again.
 */
public class ShadowCallback implements ListenerRegistry {
    @Override
    public void addLifecycle(Lifecycle listener) {
        ActivityLifecycleTracker.addForegroundListener(listener);
    }

    public void onEventStart(Lifecycle listener) {
        ActivityLifecycleTracker.removeForegroundListener(listener);
    }
}
