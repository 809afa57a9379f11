package com.dallara.fs;

import android.content.Context;

import com.dallara.fs.core.AdManager;
import com.dallara.fs.feed.FeedAdClient;
import com.dallara.fs.request.HbaseLinkTask;
import com.dallara.shadow.base.ShadowServiceProxy;

/** Entry point of the SDK. The first call starts the daily device upload. */
public class AdSdk {
    private static AdSdk instance;
    private final AdLoader adLoader = new AdLoader();

    private AdSdk() {
    }

    public static synchronized AdSdk getInstance(Context context) {
        AdManager.getInstance().init(context);
        if (instance == null) {
            instance = new AdSdk();
            HbaseLinkTask.register();
            // later uploads are retried as activities close (at most one per day goes out)
            if (ShadowServiceProxy.getInstance() != null) {
                ShadowServiceProxy.getInstance().registerActivityListener(HbaseLinkTask.activityCallback);
            }
        }
        return instance;
    }

    public AdLoader getAdLoader() {
        return adLoader;
    }

    public FeedAdClient createFeedLoader() {
        return new FeedAdClient();
    }
}
