package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.fs.FullScreenVideoMaterial;

/**
 * Runs on the main thread: turns the fs SDK's answer into materials and hands them to the load callback.
 */
public class InterstitialLoadSuccessTask implements Runnable {
    public final InterstitialLoadListener listener;
    public final FullScreenVideoMaterial result;

    public InterstitialLoadSuccessTask(InterstitialLoadListener listener, FullScreenVideoMaterial result) {
        this.listener = listener;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        listener.callback.onLoaded(InterstitialLoader.convertInterstitial(listener.loader, listener.request, result));
    }
}
