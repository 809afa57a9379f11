package com.sylavex.core;

import android.content.Context;

import com.sylavex.common.ParamProvider;
import com.sylavex.common.TaskDispatcher;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Runtime state of the action-event part of the SDK: the context, the upload settings and the
 * providers it runs on. Filled by SdkInitializer.init.
 */
public class SdkManager {
    public static SdkManager instance;
    public Context context;
    public Config config = new Config();
    public Providers providers;

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public static class Config {
        /** Uploads run only while this is on; events are stored either way. */
        public boolean reportEnabled = true;
        /** Events per upload, and the number of saves that triggers one. */
        public int uploadBatchSize = 20;
        /** Where event batches are posted. */
        public String reportUrl;
    }

    public interface Providers {
        Executor getTaskExecutor();

        Map<String, String> getCommonParams();

        ParamProvider getParamProvider();

        TaskDispatcher getDispatcher();
    }
}
