package com.sylavex.toolbox;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/**
 * Volley's cache thread. Setting {@code quit} and then interrupting the thread stops it.
 */
public class CacheDispatcher extends com.android.volley.CacheDispatcher {
    public volatile boolean quit;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue,
                           Cache cache, ResponseDelivery delivery) {
        super(cacheQueue, networkQueue, cache, delivery);
    }

    @Override
    public void interrupt() {
        if (quit) {
            quit = false;
            // sets Volley's own stop flag, then comes back here to interrupt
            super.quit();
            quit = true;
            return;
        }
        super.interrupt();
    }
}
