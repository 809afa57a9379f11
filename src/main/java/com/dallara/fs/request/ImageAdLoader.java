/*
 * Loads a single image ad for a slot through a FeedRequest built from AdRequestParams. It takes
 * the first ad and that ad's first image, and loads the image through AdManager.loadImage. Only
 * after the image loads does it give the NativeAdListener a DataSource holding the ad, slot and
 * drawable. Failures on this path report -1 with "unknown", while errors from the request itself
 * keep their own code and message.
 */
package com.dallara.fs.request;

import android.graphics.drawable.Drawable;

import com.dallara.fs.AdCreative;
import com.dallara.fs.AdImage;
import com.dallara.fs.core.AdData;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.impl.DataSource;
import com.dallara.fs.listener.NativeAdListener;
import com.dallara.shadow.base.IImageLoader;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.List;

public class ImageAdLoader {

    public NativeAdListener listener;
    public AdCreative adSlot;

    public ImageAdLoader(AdCreative slot, NativeAdListener adListener) {
        this.adSlot = slot;
        this.listener = adListener;
    }

    public void loadImageAd() {
        AdRequestParams requestParams = new AdRequestParams(adSlot);
        FeedRequest feedRequest = new FeedRequest(requestParams, new FeedRequest.FeedRequestCallback() {
            @Override
            public void onSuccess(FeedResponse result) {
                // A null result or an empty ad list sets done and reports once at the end. A
                // missing image reports directly instead, so each path reports at most once.
                boolean done = result == null;
                if (!done) {
                    // Stored under the key AdRequestParams echoes with the next request.
                    AdManager.getInstance().getStorage().putString("callback_params_cache", result.getPassback());
                    final List<AdData> list = result.getAds();
                    if (list == null || list.isEmpty()) {
                        done = true;
                    } else {
                        // Only the first ad and its first image are used; any further ads or
                        // images are ignored.
                        AdData adData = list.get(0);
                        List<AdImage> imageUrls = adData.getImages();
                        if (imageUrls == null || imageUrls.isEmpty()) {
                            if (listener != null) {
                                listener.onError(-1, "unknown");
                            }
                        } else {
                            AdImage image = imageUrls.get(0);
                            String url = image.getUrl();
                            // The listener is answered from the image callback, so onAdLoad waits
                            // until the drawable is ready. A load exception becomes onError(-1,
                            // "unknown").
                            AdManager.getInstance().loadImage(AdManager.getInstance().getContext(), url,
                                    new IImageLoader.Callback() {
                                        @Override
                                        public void onException(Exception e) {
                                            if (listener != null) {
                                                listener.onError(-1, "unknown");
                                            }
                                        }

                                        @Override
                                        public void onResourceReady(Drawable drawable) {
                                            // The DataSource is created only once the drawable
                                            // exists, and setDrawable runs before the listener
                                            // sees it.
                                            DataSource data = DataSource.create(AdManager.getInstance().getContext(),
                                                    adData, adSlot);
                                            data.setDrawable(drawable);
                                            if (listener != null) {
                                                listener.onAdLoad(data);
                                            }
                                        }
                                    });
                        }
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
        ShadowServiceProxy.getInstance().registerTask(feedRequest);
    }
}
