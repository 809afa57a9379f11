// Stand-in for the ByteDance novel SDK web bridge (not served): the bridge between a novel web page and the JS
// handlers. Each handler is bound to the page's JsContext; a call names a bridge method, which runs the handler's
// @BridgeMethod with the call context for its @BridgeParam and the call's params for its @BridgeArg parameters. A
// method that returns a BridgeResult answers at once; the others answer later through the context. The SDK's own
// handler (NovelCommonJsHandler, Kotlin) is loaded by name, so builds without Kotlin still have the bridge.
package com.bytedance.novel.channel;

import android.util.Log;

import com.bytedance.novel.proguard.BridgeArg;
import com.bytedance.novel.proguard.BridgeContext;
import com.bytedance.novel.proguard.BridgeMethod;
import com.bytedance.novel.proguard.BridgeParam;
import com.bytedance.novel.proguard.BridgeResult;
import com.bytedance.novel.proguard.JsContext;
import com.bytedance.novel.proguard.JsHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsBridge {
    static final String COMMON_HANDLER = "com.bytedance.novel.channel.impl.NovelCommonJsHandler";
    private final JsContext jsContext;
    private final Map<String, Object[]> methods = new HashMap<>();

    public JsBridge(JsContext jsContext) {
        this.jsContext = jsContext;
        try {
            register((JsHandler) Class.forName(COMMON_HANDLER).newInstance());
        } catch (Exception | LinkageError e) {
            Log.w("JsBridge", "common handler not in this build: " + e);
        }
    }

    public void register(JsHandler handler) {
        handler.bindContext(jsContext);
        List<String> names = handler.getSupportName();
        for (Method m : handler.getClass().getMethods()) {
            BridgeMethod bm = m.getAnnotation(BridgeMethod.class);
            if (bm != null && names != null && names.contains(bm.value())) {
                methods.put(bm.value(), new Object[]{handler, m});
            }
        }
    }

    /** Runs the named bridge method; false when no handler supports it. */
    public boolean call(String method, JSONObject params, BridgeContext ctx) {
        Object[] target = methods.get(method);
        if (target == null) {
            return false;
        }
        Method m = (Method) target[1];
        Class<?>[] types = m.getParameterTypes();
        Annotation[][] annotations = m.getParameterAnnotations();
        Object[] args = new Object[types.length];
        JSONObject p = params == null ? new JSONObject() : params;
        for (int i = 0; i < types.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof BridgeParam) {
                    args[i] = ctx;
                } else if (a instanceof BridgeArg) {
                    BridgeArg arg = (BridgeArg) a;
                    if (arg.isRequire() && !p.has(arg.value())) {
                        respondError(ctx, "param " + arg.value() + " is required");
                        return true;
                    }
                    args[i] = value(types[i], p, arg);
                }
            }
        }
        try {
            Object result = m.invoke(target[0], args);
            if (result instanceof BridgeResult && ctx != null) {
                ctx.respond((BridgeResult) result);
            }
        } catch (Exception e) {
            Log.w("JsBridge", "call " + method + " failed", e);
            respondError(ctx, String.valueOf(e.getCause() != null ? e.getCause() : e));
        }
        return true;
    }

    private static Object value(Class<?> type, JSONObject p, BridgeArg arg) {
        String key = arg.value();
        if (type == boolean.class || type == Boolean.class) {
            return p.optBoolean(key, arg.defaultBool());
        }
        if (type == long.class || type == Long.class) {
            return p.optLong(key, arg.defaultLong());
        }
        if (type == int.class || type == Integer.class) {
            return p.optInt(key, (int) arg.defaultLong());
        }
        // A missing argument is null; a Kotlin handler whose parameter is not nullable then fails the call.
        return p.has(key) ? p.optString(key) : null;
    }

    private static void respondError(BridgeContext ctx, String message) {
        if (ctx == null) {
            return;
        }
        try {
            ctx.respond(BridgeResult.create(new JSONObject().put("code", 0), message));
        } catch (JSONException ignored) {
        }
    }
}
