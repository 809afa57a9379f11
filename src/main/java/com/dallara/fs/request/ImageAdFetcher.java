/*
 * Loads one native image ad for a slot. Like AdFetcher, it registers with ShadowServiceProxy a
 * UnionSlotRequest that wraps an AdRequest, and stores the returned passback. It then takes the
 * first ad item and that item's first image and fetches the image through AdManager.loadImage.
 * Only once the drawable is ready does it build a DataSource from the item, the slot and the
 * drawable and pass it to onAdLoad. Each failure along the way is reported as onError(-1,
 * "unknown").
 */
package com.dallara.fs.request;

import android.graphics.drawable.Drawable;

import com.dallara.fs.AdCreative;
import com.dallara.fs.AdImage;
import com.dallara.fs.core.AdItem;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.impl.DataSource;
import com.dallara.fs.listener.NativeAdListener;
import com.dallara.shadow.base.IImageLoader;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.List;

public class ImageAdFetcher {

    public AdCreative slot;
    public NativeAdListener callback;

    public ImageAdFetcher(AdCreative slot, NativeAdListener callback) {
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
                if (response != null) {
                    // 整个广告获取流程成功后保存下服务端可能下发的回传参数
                    AdManager.getInstance().getParamStore().putParam("callback_params_rt_union",
                        response.getPassback());

                    List<AdItem> items = response.getAds();
                    if (items != null && !items.isEmpty()) {
                        // Only the first item is used; it is kept in a final local so the
                        // image-loader callback can capture it.
                        final AdItem data = items.get(0);
                        List<AdImage> images = data.getImages();
                        // An item without images reports its error directly rather than through
                        // errorFlag, because the success path finishes later in the loader
                        // callback.
                        if (images != null && !images.isEmpty()) {
                            AdImage img = images.get(0);
                            AdManager.getInstance().loadImage(AdManager.getInstance().getContext(),
                                img.getUrl(), new IImageLoader.Callback() {

                                    @Override
                                    public void onResourceReady(Drawable resource) {
                                        // The DataSource is created only after the image arrives,
                                        // so the listener never receives an ad without its
                                        // drawable.
                                        DataSource source = DataSource.create(AdManager.getInstance().getContext(),
                                            data, slot);
                                        source.setDrawable(resource);
                                        if (callback != null) {
                                            callback.onAdLoad(source);
                                        }
                                    }

                                    @Override
                                    public void onException(Exception e) {
                                        if (callback != null) {
                                            callback.onError(-1, "unknown");
                                        }
                                    }
                                });
                        } else {
                            if (callback != null) {
                                callback.onError(-1, "unknown");
                            }
                        }
                    } else {
                        errorFlag = true;
                    }
                } else {
                    errorFlag = true;
                }
                // errorFlag covers only a null response and a null or empty ad list.
                if (errorFlag) {
                    callback.onError(-1, "unknown");
                }
            }
        });
        ShadowServiceProxy.getInstance().registerTask(task2);
    }
}
