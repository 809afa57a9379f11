/*
 * Loads one ad for a slot through a FeedRequest and stores the response passback under
 * callback_params_cache. It attaches the slot to the first ad, wraps it in an AdWrapper and gives
 * it to the SingleAdListener.
 */
package com.dallara.fs.request;

import com.dallara.fs.AdCreative;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdData;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.impl.AdWrapper;
import com.dallara.fs.listener.SingleAdListener;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.List;

public class SingleAdLoader {

    public AdCreative adSlot;
    public SingleAdListener listener;


    public SingleAdLoader(AdCreative slot, SingleAdListener adListener) {
        this.adSlot = slot;
        this.listener = adListener;
    }

    public void loadSingleAd() {
        AdRequestParams requestParams = new AdRequestParams(adSlot);
        FeedRequest request = new FeedRequest(requestParams, new FeedRequest.FeedRequestCallback() {
            @Override
            public void onSuccess(FeedResponse result) {
                // A null result or an empty ad list ends in one onError(-1, "unknown"). With
                // several ads, only the first reaches the listener and the rest are dropped.
                boolean done = result == null;
                if (!done) {
                    AdManager.getInstance().getStorage().putString("callback_params_cache", result.getPassback());
                    final List<AdData> list = result.getAds();
                    if (list == null || list.isEmpty()) {
                        done = true;
                    } else {
                        AdBase data = list.get(0);
                        // The slot is set on the ad before wrapping, so the AdWrapper handed out
                        // carries the slot that requested it.
                        data.setAdSlot(adSlot);
                        AdWrapper wrapper = new AdWrapper(data);
                        listener.onAdLoad(wrapper);
                    }
                }
                if (done) {
                    listener.onError(-1, "unknown");
                }
            }

            @Override
            public void onError(int code, String error) {
                listener.onError(code, error);
            }
        });
        ShadowServiceProxy.getInstance().registerTask(request);
    }
}
