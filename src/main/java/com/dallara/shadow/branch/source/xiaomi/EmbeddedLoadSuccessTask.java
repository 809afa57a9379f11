package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.fs.ExpressAdInfo;

import java.util.List;

/**
 * Runs on the main thread: turns the fs SDK's answer into materials and hands them to the load callback.
 */
public class EmbeddedLoadSuccessTask implements Runnable {
    public final EmbeddedLoadListener listener;
    public final List<ExpressAdInfo> result;

    public EmbeddedLoadSuccessTask(EmbeddedLoadListener listener, List<ExpressAdInfo> result) {
        this.listener = listener;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        listener.callback.onLoaded(EmbeddedLoader.convertFeeds(listener.loader, listener.request, result));
    }
}
