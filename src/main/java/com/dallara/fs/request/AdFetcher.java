/*
 * Loads one ad for a slot and hands it to an AdListener. load wraps an AdRequest in a
 * UnionSlotRequest and registers it with ShadowServiceProxy, which runs it. The result comes back
 * through the anonymous callback. On success it stores the server's passback, turns the returned
 * items into AdData and delivers only the first one; otherwise it reports an error.
 */
package com.dallara.fs.request;

import com.dallara.fs.AdCreative;
import com.dallara.fs.AdData;
import com.dallara.fs.core.AdItem;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.impl.AdItemFactory;
import com.dallara.fs.listener.AdListener;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.List;

/**
 * 把 Task 封装好给外部用的
 */
public class AdFetcher {

    public AdCreative slot;
    public AdListener callback;

    public AdFetcher(AdCreative slot, AdListener callback) {
        this.slot = slot;
        this.callback = callback;
    }

    public void load() {
        AdRequest task1 = new AdRequest(slot);
        UnionSlotRequest task2 = new UnionSlotRequest(task1, new UnionSlotRequest.UnionSlotRequestCallback() {

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onSuccess(UnionResponse response) {
                boolean errorFlag = false;
                // The passback is stored whenever a response arrives, even one with no ads, so the
                // next AdRequest sends it as callback_params.
                if (response != null) {
                    // 整个广告获取流程成功后保存下服务端可能下发的回传参数
                    AdManager.getInstance().getParamStore().putParam("callback_params_rt_union",
                            response.getPassback());

                    List<AdItem> items = response.getAds();
                    if (items != null && !items.isEmpty()) {
                        // createAds builds AdData for every item, but only the first is delivered
                        // and the rest are dropped here.
                        List<AdData> adItems = AdItemFactory.createAds(items, slot);
                        AdData data = adItems.remove(0);
                        callback.onAdLoaded(data);
                    } else {
                        errorFlag = true;
                    }
                } else {
                    errorFlag = true;
                }
                // A null response and a null or empty ad list both end in the same generic error,
                // code -1.
                if (errorFlag) {
                    callback.onError(-1, "unknown");
                }
            }
        });
        ShadowServiceProxy.getInstance().registerTask(task2);
    }
}
