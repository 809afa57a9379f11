/*
 * Runs a loopback HTTP server for tests and points the app's shadow service at it, so SDK code
 * under test sends its traffic here. Each request is logged to `requests` and answered with the
 * body stored in `answers` for its path, or with a freshly drawn PNG when the path ends in ".png".
 * After starting the server, the constructor calls pointServiceAt. That method re-runs
 * ShadowServiceProxy's initialize methods with plain arguments from argument(). It then installs a
 * dynamic proxy that answers the URL getters and getContext from a map and forwards every other
 * call to the initialized service. Tests poll with await and must call stop afterwards to free the
 * port.
 */
package com.dallara.fs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Test backend of the fs SDK: a small HTTP server on 127.0.0.1 answering each path with a set
 * body, and the app's shadow service pointed at it (its ad-server URL getters answer this
 * server; everything else is the service the app starts).
 */
public class FsTestEnv {
    public final HttpServer server;
    /** "METHOD path?query body" of every request, in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Maps a request path, without its query, to the response body. A path with no entry is
     * answered with the text "null", because String.valueOf turns the missing lookup into that
     * string.
     */
    public final Map<String, String> answers = Collections.synchronizedMap(new HashMap<String, String>());

    public FsTestEnv() throws Exception {
        // Port 0 avoids clashes between test classes that run at the same time; a backlog of 0
        // lets the system choose its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                try {
                    InputStream in = ex.getRequestBody();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // Drains the whole request body before answering; the loop ends when read
                    // returns 0 or -1.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    String path = ex.getRequestURI().getPath();
                    // Logs the method, the full URI with its query and the URL-decoded body,
                    // separated by spaces. For example, a POST to /fill?ts=1 with body a=b%20c is
                    // stored as "POST /fill?ts=1 a=b c", which requestsTo later matches on "
                    // /fill".
                    requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
                            + URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
                    // The path alone picks the answer, so any query string is ignored; image paths
                    // get real PNG bytes that the SDK's decoders can read.
                    byte[] out = path.endsWith(".png") ? png() : String.valueOf(answers.get(path)).getBytes("UTF-8");
                    // The declared length must equal the bytes written, or the client sees a
                    // truncated or hanging response.
                    ex.sendResponseHeaders(200, out.length);
                    OutputStream os = ex.getResponseBody();
                    os.write(out);
                    os.close();
                } catch (Exception e) {
                    // On any failure the exchange is closed without a response, so the client sees
                    // a dropped connection rather than an error status.
                    ex.close();
                }
            }
        });
        server.start();
        // Must follow start(), because url() needs the bound port; the four paths are what the
        // tests put into `answers` and look up in `requests`.
        pointServiceAt(url("/feed"), url("/union"), url("/hbase"), url("/stats"));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    static byte[] png() {
        // A 4x4 ARGB bitmap gives a small but valid PNG for image-loading code paths.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Requests whose path starts with the prefix. */
    public List<String> requestsTo(String path) {
        List<String> out = new ArrayList<>();
        // Iterating a Collections.synchronizedList requires holding its lock, because the server
        // thread may add requests meanwhile.
        synchronized (requests) {
            for (String r : requests) {
                // Matches a space followed by the path anywhere in the logged line, so "/show"
                // matches "GET /show?w=640 ..." but not the method alone.
                if (r.contains(" " + path)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Deadline of 10 seconds from the first check; the condition is re-tested before every
        // wait.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling the main looper runs callbacks that the SDK posted to the main thread; the
            // sleep gives background HTTP threads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Starts the app's shadow service (as the mediation start does) and wraps it so that the
     * getters the fs SDK uses as server URLs (feed getAppMaterialUrl, union getUnionRequestUrl,
     * hbase getHbaseLinkUrl, statistics getSdkReportUrl) answer this server.
     */
    static void pointServiceAt(String feed, String union, String hbase, String stats) {
        final Application app = RuntimeEnvironment.getApplication();
        Object real = null;
        Field instance;
        try {
            // The public static field holding the singleton; its declared type is the interface
            // the proxy below implements.
            instance = ShadowServiceProxy.class.getField("instance");
            for (Method m : ShadowServiceProxy.class.getMethods()) {
                // Every public overload named initialize is called in turn, each with arguments
                // built from its own parameter types.
                if (m.getName().equals("initialize")) {
                    Object[] args = new Object[m.getParameterTypes().length];
                    for (int i = 0; i < args.length; i++) {
                        Class<?> t = m.getParameterTypes()[i];
                        // no own transport or image loader: the service's defaults
                        args[i] = t.getSimpleName().matches("IHttpStack|IImageLoader") ? null : argument(t, app);
                    }
                    try {
                        // Clears the singleton and its flag before each call, so the instance read
                        // back by getInstance comes from this call and not from an earlier test.
                        instance.set(null, null);
                        ShadowServiceProxy.class.getField("initialized").set(null, false);
                        m.invoke(null, args);
                        // Keeps the instance from the last overload that ran without throwing.
                        real = ShadowServiceProxy.getInstance();
                    } catch (Throwable ignored) {
                        // answered by defaults below
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
        // Stays null if every initialize call failed; the proxy then answers all other methods
        // with plain values.
        final Object delegate = real;
        final Map<String, Object> urls = new HashMap<>();
        urls.put("getAppMaterialUrl", feed);
        urls.put("getUnionRequestUrl", union);
        urls.put("getHbaseLinkUrl", hbase);
        urls.put("getSdkReportUrl", stats);
        // getContext is answered with the test application, whether or not a real service exists.
        urls.put("getContext", app);
        Class<?> type = instance.getType();
        try {
            // The proxy is wrapped in a new ShadowServiceProxy and stored in the static field, so
            // later ShadowServiceProxy.getInstance calls reach it.
            instance.set(null, new ShadowServiceProxy((ShadowService) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Mapped getters win over the real service, which is how the SDK's server
                    // addresses end up at this server.
                    if (urls.containsKey(method.getName())) {
                        return urls.get(method.getName());
                    }
                    if (delegate == null) {
                        return argument(method.getReturnType(), app);
                    }
                    try {
                        return method.invoke(delegate, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper, so callers see the service's own
                        // exception type.
                        throw e.getCause();
                    }
                }
            })));
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** A plain value of the type: the app, a default-answering interface, 0, false or "". */
    static Object argument(final Class<?> type, final Application app) {
        // Checked first, so any Context-like parameter type the application satisfies gets the
        // application itself.
        if (type.isInstance(app)) return app;
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == String.class) return "";
        // Any interface gets a proxy whose methods return plain values of their own return types,
        // built recursively through this method.
        if (type.isInterface()) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    // Identity-based equals, hashCode and toString let these proxies sit in maps
                    // and sets and print readably.
                    if (method.getName().equals("equals")) return proxy == args[0];
                    if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                    if (method.getName().equals("toString")) return type.getSimpleName();
                    return argument(method.getReturnType(), app);
                }
            });
        }
        // Remaining classes and the other primitive types get null.
        return null;
    }
}
