/*
 * Receives the result of a reward-video load and posts it to the main handler from
 * ShadowServiceProxy. A loaded ad becomes a RewardVideoLoadSuccessTask and an error becomes a
 * RewardVideoLoadErrorTask. The fields carry the loader, callback and request to those tasks.
 */
package com.dallara.shadow.branch.source.xiaomi;

import com.dallara.fs.AdData;
import com.dallara.fs.AdLoader;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.LoadCallback;
import com.dallara.shadow.mediation.source.AdRequest;

public class RewardVideoLoadListener implements AdLoader.AdListener {
    public final AdRequest request;
    public final LoadCallback callback;
    public final RewardVideoLoader loader;

    public RewardVideoLoadListener(RewardVideoLoader loader, LoadCallback callback, AdRequest request) {
        this.loader = loader;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onRewardVideoAdLoad(final AdData adData) {
        // The ad is only queued here and handed on later on the handler's thread.
        ShadowServiceProxy.getInstance().getMainHandler().post(new RewardVideoLoadSuccessTask(this, adData));
    }

    @Override
    public void onError(int code, String msg) {
        ShadowServiceProxy.getInstance().getMainHandler().post(new RewardVideoLoadErrorTask(this, code, msg));
    }

    @Override
    public void onRewardVideoCached() {
    }
}
