package com.sylavex.toolbox;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.concurrent.BlockingQueue;

/**
 * Volley's network thread. Setting {@code quit} and then interrupting the thread stops it.
 */
public class NetworkDispatcher extends com.android.volley.NetworkDispatcher {
    public volatile boolean quit;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery) {
        super(queue, network, cache, delivery);
    }

    @Override
    public void interrupt() {
        if (quit) {
            quit = false;
            super.quit();
            quit = true;
            return;
        }
        super.interrupt();
    }
}
