// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): tracks reader events, each with the
// reader type, to the host's ReaderDependency.
package com.bytedance.novel.proguard;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ReaderTracker {
    private static ReaderDependency dependency;
    private static int readerType;

    public static void init(Context context, ReaderDependency readerDependency) {
        dependency = readerDependency;
    }

    public static void setReaderType(int type) {
        readerType = type;
    }

    public static void logEvent(String event, int value) {
        send(event, "value", value);
    }

    /** Logs the time since startTime (ms). */
    public static void logDuration(String event, long startTime) {
        send(event, "duration", System.currentTimeMillis() - startTime);
    }

    private static void send(String event, String key, long value) {
        JSONObject params = new JSONObject();
        try {
            params.put("reader_type", readerType).put(key, value);
        } catch (JSONException ignored) {
        }
        Log.d("ReaderTracker", event + " " + params);
        if (dependency != null) {
            dependency.onEvent(event, params);
        }
    }
}
