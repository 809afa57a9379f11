package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.shadow.mediation.source.LoadMaterialError;

/**
 * Runs on the main thread: reports the fs SDK's load error to the load callback.
 */
public class InterstitialLoadErrorTask implements Runnable {
    public final InterstitialLoadListener listener;
    public final int code;
    public final String message;

    public InterstitialLoadErrorTask(InterstitialLoadListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        listener.callback.onError(new LoadMaterialError(code, message));
    }
}
