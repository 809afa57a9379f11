package com.bytedance.sdk.dp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.dp.proguard.base.SdkInitializer;
import com.bytedance.sdk.dp.proguard.base.WidgetFactoryHolder;
import com.bytedance.sdk.dp.proguard.utils.ErrorReporter;

public final class DPSdk {

    /**
     * Not meant to be instantiated; reaching this constructor only reports through ErrorReporter.
     */
    private DPSdk() {
        ErrorReporter.report("DPSdk can not access");
    }

    @Deprecated
    public static void init(@NonNull Context context, @NonNull DPSdkConfig config) {
        SdkInitializer.init(context, config);
    }

    /**
     * Preferred over the deprecated overload; passes appId through to SdkInitializer along with
     * the config.
     */
    public static void init(@NonNull Context context, @NonNull String appId, @NonNull DPSdkConfig config) {
        SdkInitializer.init(context, appId, config);
    }

    public static IDPWidgetFactory factory() {
        return WidgetFactoryHolder.FACTORY;
    }

    public static String getVersion() {
        return "3.0.1.0";
    }

}
