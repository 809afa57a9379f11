package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.fs.ExpressAdInfo;

import java.util.List;

/**
 * Runs on the main thread: turns the fs SDK's answer into materials and hands them to the load callback.
 */
public class FeedLoadTask implements Runnable {
    public final XmFeedLoadCallback listener;
    public final List<ExpressAdInfo> result;

    public FeedLoadTask(XmFeedLoadCallback listener, List<ExpressAdInfo> result) {
        this.listener = listener;
        this.result = result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        listener.callback.onLoaded(XmFeedLoader.convertAds(listener.loader, listener.request, result));
    }
}
