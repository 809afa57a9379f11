package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.fs.AdData;

import java.util.Collections;

/**
 * Runs on the main thread: turns the fs SDK's answer into materials and hands them to the load callback.
 */
public class RewardVideoLoadSuccessTask implements Runnable {
    public final RewardVideoLoadListener listener;
    public final AdData result;

    public RewardVideoLoadSuccessTask(RewardVideoLoadListener listener, AdData result) {
        this.listener = listener;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        listener.callback.onLoaded(RewardVideoLoader.convertRewardVideos(listener.loader, listener.request,
                result == null ? null : Collections.singletonList(result)));
    }
}
