package com.sylavex.report;

import android.os.Build;

import com.sylavex.cache.ActionEventManager;
import com.sylavex.cache.SaveActionEventTask;
import com.sylavex.core.SdkManager;
import com.sylavex.info.ClientInfo;
import com.sylavex.xmlog.XmLogReporter;

/**
 * Session start: refreshes the upload switch from the state check, records one action event
 * (the client info of this start) in the event cache and uploads all cached events.
 */
public class SessionTracker {

    public static void onSessionStart() {
        SdkManager sdk = SdkManager.instance;
        if (sdk == null || sdk.providers == null || sdk.getContext() == null) {
            return;
        }
        try {
            if (XmLogReporter.stateCheck != null) {
                sdk.config.reportEnabled = XmLogReporter.stateCheck.isActive();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClientInfo event = new ClientInfo();
        event.deviceModel = Build.MODEL == null ? "" : Build.MODEL;
        try {
            event.appName = String.valueOf(sdk.getContext().getApplicationInfo().loadLabel(sdk.getContext().getPackageManager()));
        } catch (Exception e) {
            event.appName = sdk.getContext().getPackageName();
        }
        sdk.providers.getTaskExecutor().execute(new SaveActionEventTask(ActionEventManager.getInstance(), event));
        // then every stored event goes out, this one and those an earlier run kept
        ActionEventManager.getInstance().uploadEvents(1);
    }
}
