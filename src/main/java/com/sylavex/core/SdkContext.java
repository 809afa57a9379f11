package com.sylavex.core;

import android.content.Context;

import com.sylavex.xmlog.XmLogReporter;

/**
 * The providers shared by the log SDK. They are XmLogReporter's static fields (application,
 * paramProvider, stateCheck, deviceInfo, logInfo, taskDispatcher, taskScheduler), reached here by
 * inheritance, so SdkContext.x and XmLogReporter.x are one value. Only the context is named
 * differently: initialize() publishes it as XmLogReporter.appContext.
 */
public class SdkContext extends XmLogReporter {
    public static Context context;

    public static void initialize() {
        if (context == null && application != null) {
            context = application.getApplicationContext();
        }
        appContext = context;
        prefs = null;
    }
}
