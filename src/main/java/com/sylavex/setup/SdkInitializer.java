package com.sylavex.setup;

import android.app.Application;

import com.sylavex.common.DeviceInfo;
import com.sylavex.common.ListenerRegistry;
import com.sylavex.common.LogInfo;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.StateCheck;
import com.sylavex.common.TaskDispatcher;
import com.sylavex.common.TaskScheduler;
import com.sylavex.core.SdkManager;
import com.sylavex.xmlog.XmLogReporter;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the action-event part of the SDK (SdkManager) on the host's providers.
 */
public class SdkInitializer {

    public interface Dependencies {
        ParamProvider getParamProvider();

        StateCheck getStateCheck();

        DeviceInfo getDeviceInfo();

        LogInfo getLogInfo();

        TaskDispatcher getTaskDispatcher();

        TaskScheduler getTaskScheduler();

        ListenerRegistry getListenerRegistry();
    }

    public static void init(Application application, final Dependencies deps) {
        SdkManager manager = SdkManager.getInstance();
        manager.context = application.getApplicationContext();
        LogInfo logInfo = deps.getLogInfo();
        if (logInfo != null) {
            manager.config.reportUrl = logInfo.getBehaviorUrl();
        }
        StateCheck stateCheck = deps.getStateCheck();
        manager.config.reportEnabled = stateCheck == null || stateCheck.isActive();
        // one worker: event saves and uploads run in order, so an upload never overlaps another
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        manager.providers = new SdkManager.Providers() {
            @Override
            public Executor getTaskExecutor() {
                return executor;
            }

            @Override
            public Map<String, String> getCommonParams() {
                return XmLogReporter.deviceInfo != null ? XmLogReporter.buildBaseParams() : null;
            }

            @Override
            public ParamProvider getParamProvider() {
                return deps.getParamProvider();
            }

            @Override
            public TaskDispatcher getDispatcher() {
                return deps.getTaskDispatcher();
            }
        };
    }
}
