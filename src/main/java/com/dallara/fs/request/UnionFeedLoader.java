/*
 * Loads feed ads for a slot through the union path. It wraps the slot in a JsonAdRequest, sends it
 * as a UnionFeedRequest, and converts the returned AdItem list into ExpressAdInfo items with
 * FeedAdBuilder for the FeedAdListener.
 */
package com.dallara.fs.request;

import com.dallara.fs.AdCreative;
import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.core.AdItem;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.impl.FeedAdBuilder;
import com.dallara.fs.listener.FeedAdListener;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.List;

public class UnionFeedLoader {

    public AdCreative adSlot;
    public FeedAdListener listener;

    public UnionFeedLoader(AdCreative slot, FeedAdListener listener) {
        this.adSlot = slot;
        this.listener = listener;
    }


    public void loadUnionFeed() {
        JsonAdRequest requestParams = new JsonAdRequest(adSlot);
        UnionFeedRequest unionRequest = new UnionFeedRequest(requestParams, new UnionFeedRequest.UnionFeedRequestCallback() {
            @Override
            public void onSuccess(UnionResponse result) {
                boolean done = result == null;
                if (!done) {
                    // The passback is kept under callback_params_union, apart from the
                    // callback_params_cache key the FeedRequest loaders use, so the two paths do
                    // not overwrite each other's value.
                    AdManager.getInstance().getStorage().putString("callback_params_union", result.getPassback());
                    final List<AdItem> list = result.getAds();
                    // done is true for a null or empty list, and that leads to a single
                    // onError(-1, "unknown").
                    done = list == null || list.isEmpty();
                    if (!done) {
                        List<ExpressAdInfo> feedAds = FeedAdBuilder.build(list, adSlot);
                        listener.onFeedAdLoad(feedAds);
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
        ShadowServiceProxy.getInstance().registerTask(unionRequest);
    }

}
