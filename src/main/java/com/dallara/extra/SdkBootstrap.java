package com.dallara.extra;

import android.app.Application;

import com.dallara.shadow.common.ActivityLifecycleTracker;
import com.dallara.shadow.impl.ParamEncoderImpl;
import com.dallara.shadow.taskqueue.TaskSubmitter;
import com.sylavex.common.DeviceInfo;
import com.sylavex.common.ListenerRegistry;
import com.sylavex.common.LogInfo;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.StateCheck;
import com.sylavex.common.TaskDispatcher;
import com.sylavex.common.TaskScheduler;
import com.sylavex.core.SdkContext;
import com.sylavex.setup.SdkInitializer;
import com.sylavex.stats.AppStatsManager;
import com.sylavex.stats.ModuleRegistry;

/**
 * Wires the concrete providers into the shared SdkContext and into SdkInitializer.
 */
public class SdkBootstrap {

    /**
     * The dependencies go into a ModuleRegistry and are then published as static SdkContext
     * fields. The registry and AppStatsManager.getInstance() are created before the null check, so
     * a null application throws only after both exist.
     */
    public static void initCore(Application application, ParamProvider encoder, StateCheck flags,
                            DeviceInfo provider, LogInfo paramsProvider, TaskDispatcher dispatcher,
                            TaskScheduler submitter, ListenerRegistry callback) {
        ModuleRegistry deps = new ModuleRegistry();
        deps.networkInfo = encoder;
        deps.storageInfo = flags;
        deps.sessionInfo = provider;
        deps.logInfo = paramsProvider;
        deps.uploadInfo = dispatcher;
        deps.configInfo = submitter;
        deps.deviceInfo = callback;

        AppStatsManager manager = AppStatsManager.getInstance();
        if (application == null) {
            throw new IllegalArgumentException("application can not be null");
        }
        // publish the dependencies globally before the SDK starts
        SdkContext.application = application;
        SdkContext.context = application.getApplicationContext();
        SdkContext.paramProvider = deps.networkInfo;
        SdkContext.stateCheck = deps.storageInfo;
        SdkContext.deviceInfo = deps.sessionInfo;
        SdkContext.logInfo = deps.logInfo;
        SdkContext.taskDispatcher = deps.uploadInfo;
        SdkContext.taskScheduler = deps.configInfo;
        // initialize runs only after every SdkContext field above is set, so it can read all of
        // them.
        SdkContext.initialize();
        // Registers the manager's session listener with the foreground tracker.
        deps.deviceInfo.addLifecycle(manager.sessionListener);
    }

    /**
     * One instance of each provider is shared by initCore and initBridge, so both paths see the
     * same objects. initCore runs first and rejects a null application before the bridge starts.
     */
    public static void init(Application application) {
        ParamProvider encoder = new ParamEncoderImpl();
        StateCheck flags = new SdkFeatureFlags();
        DeviceInfo provider = new DeviceInfoProvider();
        LogInfo paramsProvider = new ParamsProvider();
        TaskDispatcher dispatcher = new HttpRequestDispatcher();
        TaskScheduler submitter = new TaskSubmitter();
        ListenerRegistry callback = new ShadowCallback();
        // the foreground tracker the session listener is added to (no-op when already hooked)
        ActivityLifecycleTracker.register(application);

        initCore(application, encoder, flags, provider, paramsProvider, dispatcher, submitter, callback);

        initBridge(application, encoder, flags, provider, paramsProvider, dispatcher, submitter, callback);
    }

    /**
     * Every getter of the anonymous Dependencies returns the same captured instance on each call.
     */
    public static void initBridge(final Application application, final ParamProvider encoder,
                            final StateCheck flags, final DeviceInfo provider, final LogInfo paramsProvider,
                            final TaskDispatcher dispatcher, final TaskScheduler submitter,
                            final ListenerRegistry callback) {
        SdkInitializer.init(application,new SdkInitializer.Dependencies() {
            @Override
            public ParamProvider getParamProvider() {
                return encoder;
            }

            @Override
            public StateCheck getStateCheck() {
                return flags;
            }

            @Override
            public DeviceInfo getDeviceInfo() {
                return provider;
            }

            @Override
            public LogInfo getLogInfo() {
                return paramsProvider;
            }

            @Override
            public TaskDispatcher getTaskDispatcher() {
                return dispatcher;
            }

            @Override
            public TaskScheduler getTaskScheduler() {
                return submitter;
            }

            @Override
            public ListenerRegistry getListenerRegistry() {
                return callback;
            }
        });
    }

}
