package com.sylavex.stats;

import com.sylavex.common.DeviceInfo;
import com.sylavex.common.ListenerRegistry;
import com.sylavex.common.LogInfo;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.StateCheck;
import com.sylavex.common.TaskDispatcher;
import com.sylavex.common.TaskScheduler;

/**
 * Plain holder for shared module references; every field stays null until a caller assigns it.
 */
public class ModuleRegistry {
    public DeviceInfo sessionInfo;
    public LogInfo logInfo;
    public TaskScheduler configInfo;
    public TaskDispatcher uploadInfo;
    public ParamProvider networkInfo;
    public StateCheck storageInfo;
    public ListenerRegistry deviceInfo;

    public ModuleRegistry() {
    }
}
