package com.sylavex.toolbox;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;
import com.dallara.shadow.base.IHttpStack;
import com.sylavex.xmlog.XmLogReporter;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's request queue: requests that may be cached go through the cache thread, the others
 * straight to the network threads; answers are delivered on the main thread. The dispatcher
 * threads are started by newRequestQueue (XmLogReporter.newRequestQueue builds them).
 */
public class RequestQueue {
    public final Cache cache;
    public final Network network;
    public final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<>();
    public final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<>();
    public final ResponseDelivery delivery;
    public CacheDispatcher cacheDispatcher;
    public NetworkDispatcher[] networkDispatchers;
    private final AtomicInteger sequence = new AtomicInteger();

    private static RequestQueue shared;

    public RequestQueue(Cache cache, Network network, int threadPoolSize) {
        this.cache = cache;
        this.network = network;
        this.networkDispatchers = new NetworkDispatcher[threadPoolSize];
        this.delivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
    }

    /**
     * The process-wide queue (one set of threads for all callers), built on first use with the
     * given stack (null = HttpURLConnection).
     */
    public static synchronized RequestQueue newRequestQueue(Context context, IHttpStack stack) {
        if (shared == null) {
            shared = XmLogReporter.newRequestQueue(context.getApplicationContext(), stack);
        }
        return shared;
    }

    public <T> Request<T> add(Request<T> request) {
        request.setSequence(sequence.incrementAndGet());
        request.addMarker("add-to-queue");
        if (request.shouldCache()) {
            cacheQueue.add(request);
        } else {
            networkQueue.add(request);
        }
        return request;
    }

    /** Stops the dispatcher threads. */
    public void stop() {
        if (cacheDispatcher != null) {
            cacheDispatcher.quit();
        }
        for (NetworkDispatcher dispatcher : networkDispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }
    }
}
