/*
 * Requests feed ads for one slot and hands them to a FeedAdListener. It wraps the slot in
 * AdRequestParams, sends it through a FeedRequest queued on ShadowServiceProxy, saves the response
 * passback for the next request, and turns the ad list into ExpressAdInfo items with
 * FeedAdBuilder.
 */
package com.dallara.fs.request;

import com.dallara.fs.AdCreative;
import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.core.AdData;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.impl.FeedAdBuilder;
import com.dallara.fs.listener.FeedAdListener;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.List;

public class FeedAdLoader {
    public AdCreative adSlot;
    public FeedAdListener listener;

    public FeedAdLoader(AdCreative adSlot, FeedAdListener listener) {
        this.adSlot = adSlot;
        this.listener = listener;
    }

    public void loadFeedAds() {
        AdRequestParams requestParams = new AdRequestParams(adSlot);
        FeedRequest request = new FeedRequest(requestParams, new FeedRequest.FeedRequestCallback() {
            @Override
            public void onSuccess(FeedResponse result) {
                // FeedRequest's callback calls this method only after checking that the ad list is
                // non-empty. A null result or an empty list still ends in a single onError(-1,
                // "unknown").
                boolean done = result == null;
                if (result != null) {
                    // The passback is stored before the list is checked, so a response with no ads
                    // still updates it.
                    AdManager.getInstance().getStorage().putString("callback_params_cache", result.getPassback());
                    final List<AdData> list = result.getAds();
                    if (list != null && !list.isEmpty()) {
                        done = false;
                        List<ExpressAdInfo> feedAds = FeedAdBuilder.build(list, adSlot);
                        listener.onFeedAdLoad(feedAds);
                    } else {
                        done = true;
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
