/*
 * Resets the log SDK's static singletons and reporter flags, then rebuilds the SDK with dynamic
 * proxies for ShadowService and DeviceInfo. It also uses a LogInfo that resolves every URL to the
 * given one, the real SdkFeatureFlags switched on, and a TaskScheduler that runs tasks inline. It
 * then calls SdkBootstrap.initCore followed by initBridge. await pumps the Robolectric main looper
 * while polling a condition, and eventCount counts the rows of the events table. Tests call boot
 * first, then drive the SDK and observe the results through the other two helpers.
 */
package com.sylavex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dallara.extra.HttpRequestDispatcher;
import com.dallara.extra.SdkBootstrap;
import com.dallara.extra.SdkFeatureFlags;
import com.dallara.extra.ShadowCallback;
import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.impl.ParamEncoderImpl;
import com.dallara.shadow.params.RemoteOnOffConfig;
import com.dallara.shadow.utils.Constants;
import com.sylavex.cache.ActionEventManager;
import com.sylavex.common.DeviceInfo;
import com.sylavex.common.LogInfo;
import com.sylavex.common.StateCheck;
import com.sylavex.common.TaskScheduler;
import com.sylavex.core.SdkManager;
import com.sylavex.db.EventDatabase;
import com.sylavex.db.LogDatabaseHelper;
import com.sylavex.db.OnlineLogStore;
import com.sylavex.xmlog.XmLogReporter;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Boots the log SDK the way SdkBootstrap does, its switch on, with every log URL pointing at {@code url}. */
public final class TestSdk {
    private TestSdk() {
    }

    /**
     * Call this before any SDK use in a test, since it discards every shared instance and builds
     * new ones around the current test application.
     */
    public static Application boot(final String url) {
        final Application app = RuntimeEnvironment.getApplication();
        // singletons of an earlier test hold an old context
        EventDatabase.instance = null;
        LogDatabaseHelper.instance = null;
        OnlineLogStore.instance = null;
        ActionEventManager.instance = null;
        SdkManager.instance = null;
        // The reporter's static flags and timestamp are reset too, so values left by an earlier
        // test do not carry over.
        XmLogReporter.uploading = false;
        XmLogReporter.installReporting = false;
        XmLogReporter.timestamp = 0;
        // A new map per boot, so preference values written in one test are not seen in the next.
        final Map<Object, Object> prefs = new HashMap<>();
        // Answers by method name. putStringPref and getStringPref treat args[1] as the key and
        // args[2] as the value or default, and ignore args[0]. isValidUrl accepts non-null strings
        // starting with http. getContext returns the test application. Every other method gets
        // empty() for its return type.
        ShadowServiceProxy.instance = new ShadowServiceProxy((ShadowService) Proxy.newProxyInstance(ShadowService.class.getClassLoader(),
                new Class[]{ShadowService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("putStringPref")) {
                        return prefs.put(args[1], args[2]);
                    }
                    if (method.getName().equals("getStringPref")) {
                        return prefs.getOrDefault(args[1], args[2]);
                    }
                    if (method.getName().equals("isValidUrl")) {
                        return args[0] != null && ((String) args[0]).startsWith("http");
                    }
                    if (method.getName().equals("getContext")) {
                        return app;
                    }
                    return empty(method.getReturnType());
                }));
        // a device that tells nothing: no location, no ids
        DeviceInfo device = (DeviceInfo) Proxy.newProxyInstance(DeviceInfo.class.getClassLoader(),
                new Class[]{DeviceInfo.class}, (proxy, method, args) -> method.getReturnType() == String.class ? null : empty(method.getReturnType()));
        LogInfo links = new LogInfo() {
            @Override
            public String resolveInstallUrl() {
                return url;
            }

            @Override
            public String resolveAppOnlineUrl() {
                return url;
            }

            @Override
            public String resolvePermissionUrl() {
                return url;
            }

            @Override
            public String resolveAppListUrl() {
                return url;
            }

            @Override
            public String resolveUserBehaviorTrackUrl() {
                return url;
            }
        };
        // the real switch, turned on as the cloud config does
        StateCheck on = new SdkFeatureFlags();
        // Saves COMMON_LOG_ENABLE as "1" in the remote config, which is the value the feature
        // flags read as the switch being on.
        RemoteOnOffConfig.getInstance().save(new JSONObject(Collections.singletonMap(Constants.COMMON_LOG_ENABLE, "1")));
        // Runs each task on the calling thread, so work handed to the scheduler has finished when
        // the call returns.
        TaskScheduler now = task -> task.run();
        HttpRequestDispatcher dispatcher = new HttpRequestDispatcher();
        ShadowCallback registry = new ShadowCallback();
        ParamEncoderImpl encoder = new ParamEncoderImpl();
        // initCore and initBridge receive the same objects, so both share one dispatcher,
        // registry, scheduler and encoder.
        SdkBootstrap.initCore(app, encoder, on, device, links, dispatcher, now, registry);
        SdkBootstrap.initBridge(app, encoder, on, device, links, dispatcher, now, registry);
        // Set after init, once SdkManager.instance exists. A batch size of 100 means a test's
        // handful of events, such as four, go up in a single request.
        SdkManager.instance.config.uploadBatchSize = 100;
        return app;
    }

    /**
     * Supplies a neutral value for a proxy's return type: an empty string, false, zero of the
     * matching primitive, an empty map, and null for anything else.
     */
    static Object empty(Class<?> type) {
        if (type == String.class) {
            return "";
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == java.util.Map.class) {
            return java.util.Collections.emptyMap();
        }
        return null;
    }

    /** Runs the main looper (where answers are delivered) until the condition holds or time is up. */
    public static boolean await(Callable<Boolean> condition, long millis) throws Exception {
        // The deadline is in wall-clock time. Each round idles the looper, tests the condition,
        // then sleeps 20 ms so background threads can progress.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        // One last idle and check after the deadline, so a result posted during the final sleep
        // still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.call();
    }

    public static int eventCount(Application app) {
        // A null result from query counts as zero rows; otherwise the row count is the size of the
        // pair's second list.
        android.util.Pair<String, java.util.List<String>> rows =
                EventDatabase.getInstance(app).query("SELECT _id, data FROM events ORDER BY _id", null);
        return rows == null ? 0 : rows.second.size();
    }
}
