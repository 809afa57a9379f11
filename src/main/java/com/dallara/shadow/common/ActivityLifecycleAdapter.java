/*
 * Gives every ActivityLifecycleListener callback an empty body, so a subclass, such as the wrapper
 * that SdkContextImpl.registerActivityListener builds, overrides only the events it forwards and
 * silently ignores the rest.
 */
package com.dallara.shadow.common;

import android.app.Activity;

import com.dallara.shadow.base.ActivityLifecycleListener;

/**
 * ActivityLifecycleListener with empty callbacks; override the ones needed.
 */
public class ActivityLifecycleAdapter implements ActivityLifecycleListener {
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
