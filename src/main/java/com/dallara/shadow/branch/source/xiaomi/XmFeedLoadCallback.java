/*
 * Receives feed-load results from the ad library and, instead of handling them inline, posts an
 * ErrorTask or FeedLoadTask to the main handler. Each task carries this object, which holds the
 * loader, the mediation callback and the original request.
 */
package com.dallara.shadow.branch.source.xiaomi;

import android.os.Handler;

import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.feed.FeedCallback;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.source.AdRequest;

import java.util.List;

public class XmFeedLoadCallback implements FeedCallback {

    /**
     * Public and final so the posted tasks can read the loader, callback and request after the SDK
     * call returns.
     */
    public final XmFeedLoader loader;

    public final LoadCallback callback;

    public final AdRequest request;

    public XmFeedLoadCallback(XmFeedLoader loader, LoadCallback callback, AdRequest request) {
        this.loader = loader;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onError(int paramInt, String paramString) {
        Handler handler = ShadowServiceProxy.getInstance().getMainHandler();
        handler.post(new ErrorTask(this, paramInt, paramString));
    }

    @Override
    public void onFeedAdLoad(List<ExpressAdInfo> paramList) {
        Handler handler = ShadowServiceProxy.getInstance().getMainHandler();
        handler.post(new FeedLoadTask(this, paramList));
    }
}
