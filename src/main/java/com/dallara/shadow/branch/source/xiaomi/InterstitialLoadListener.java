/*
 * Receives the result of an interstitial load and posts it to the main handler from
 * ShadowServiceProxy. A loaded ad becomes an InterstitialLoadSuccessTask and an error becomes an
 * InterstitialLoadErrorTask. The fields carry the loader, callback and request to those tasks.
 */
package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.fs.AdLoader;
import com.dallara.fs.FullScreenVideoMaterial;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.source.AdRequest;

public class InterstitialLoadListener implements AdLoader.InterstitialAdListener {

    public final AdRequest request;
    public final LoadCallback callback;
    public final InterstitialLoader loader;

    public InterstitialLoadListener(InterstitialLoader loader, LoadCallback callback, AdRequest request) {
        this.loader = loader;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onInterstitialAdLoad(final FullScreenVideoMaterial videoFetchTask) {
        // Posting queues the task, so the ad is handed on later on the handler's thread.
        ShadowServiceProxy.getInstance().getMainHandler().post(new InterstitialLoadSuccessTask(this, videoFetchTask));
    }

    @Override
    public void onError(int code, String msg) {
        ShadowServiceProxy.getInstance().getMainHandler().post(new InterstitialLoadErrorTask(this, code, msg));
    }

    @Override
    public void onTimeout() {
    }
}
