package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.shadow.mediation.source.LoadMaterialError;

/**
 * Runs on the main thread: reports the fs SDK's load error to the load callback.
 */
public class RewardVideoLoadErrorTask implements Runnable {
    public final RewardVideoLoadListener listener;
    public final int code;
    public final String message;

    public RewardVideoLoadErrorTask(RewardVideoLoadListener listener, int code, String message) {
        this.listener = listener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        listener.callback.onError(new LoadMaterialError(code, message));
    }
}
