package com.dallara.shadow.base;

import android.app.Activity;

/**
 * Covers only creation and destruction; ShadowService.registerActivityListener accepts this type.
 */
public interface ActivityEventListener {

    /**
     * Callback method that is triggered when an Activity is created.
     *
     * @param activity The activity instance that is created.
     */
    void onActivityCreated(Activity activity);

    /**
     * Callback method that is triggered when an Activity is destroyed.
     *
     * @param activity The activity instance that is destroyed.
     */
    void onActivityDestroyed(Activity activity);
}
