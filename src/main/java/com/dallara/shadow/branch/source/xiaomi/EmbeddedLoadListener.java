/*
 * Receives the result of a feed-ad load and posts it to the main handler from ShadowServiceProxy.
 * A list of ads becomes an EmbeddedLoadSuccessTask and an error code with its message becomes an
 * EmbeddedLoadErrorTask. Both tasks then run on that handler's thread, whatever thread the
 * callback arrived on. The three final fields carry the loader, callback and request along to
 * those tasks.
 */
package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.fs.AdLoader;
import com.dallara.fs.ExpressAdInfo;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.source.AdRequest;

import java.util.List;

public class EmbeddedLoadListener implements AdLoader.FeedAdListener {
    public final LoadCallback callback;
    public final AdRequest    request;
    public final EmbeddedLoader loader;

    public EmbeddedLoadListener(EmbeddedLoader loader, LoadCallback callback, AdRequest request) {
        this.loader = loader;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(final int code, final String message) {
        // The handler only queues the task, so this returns before the error is reported.
        ShadowServiceProxy.getInstance().getMainHandler().post(new EmbeddedLoadErrorTask(this, code, message));
    }

    @Override
    public void onFeedAdLoad(final List<ExpressAdInfo> adList) {
        ShadowServiceProxy.getInstance().getMainHandler().post(new EmbeddedLoadSuccessTask(this, adList));
    }
}
