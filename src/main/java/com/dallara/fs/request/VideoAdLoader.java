/*
 * Loads one video ad for a slot through a FeedRequest and gives the VideoAdListener the first ad
 * that VideoAdBuilder builds from the returned list. Before building, it marks a preload ad as
 * cached when the file at its video path exists. It also starts a cache preload of the video URL
 * when AdManager's player is a CacheVideoPlayer.
 */
package com.dallara.fs.request;

import com.dallara.fs.AdCreative;
import com.dallara.fs.VideoAd;
import com.dallara.fs.core.AdData;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.impl.VideoAdBuilder;
import com.dallara.fs.listener.VideoAdListener;
import com.dallara.fs.newvideo.cache.proxy.VideoCacheProxy;
import com.dallara.fs.player.CacheVideoPlayer;
import com.dallara.fs.player.PlayerContext;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.io.File;
import java.util.List;

public class VideoAdLoader {

    public AdCreative adSlot;
    public VideoAdListener listener;

    public VideoAdLoader(AdCreative slot, VideoAdListener listener) {
        this.adSlot = slot;
        this.listener = listener;
    }

    public void loadVideoAd() {
        AdRequestParams requestParams = new AdRequestParams(adSlot);
        FeedRequest feedRequest = new FeedRequest(requestParams, new FeedRequest.FeedRequestCallback() {
            @Override
            public void onSuccess(FeedResponse result) {
                boolean done = result == null;
                if (!done) {
                    AdManager.getInstance().getStorage().putString("callback_params_cache", result.getPassback());
                    final List<AdData> list = result.getAds();
                    if (list == null || list.isEmpty()) {
                        done = true;
                    } else {
                        // Only the first ad is checked for a cached file or preloaded, but the
                        // whole list still goes to VideoAdBuilder.
                        AdData data = list.get(0);
                        if (data.isPreload()) { //预加载
                            String videoUrl = data.getVideoPath();
                            File file = new File(videoUrl);
                            // The cached flag is set on the ad before VideoAdBuilder.build runs on
                            // the list.
                            data.setVideoCached(file.exists());
                        }

                        if(AdManager.getInstance().getVideoPlayer() instanceof CacheVideoPlayer){
                            try {
                                // Any exception from the cache preload is dropped, so the ad still
                                // reaches the listener.
                                VideoCacheProxy.get(PlayerContext.getContext()).preload(data.getVideoUrl());
                            }catch (Exception e){

                            }
                        }

                        List<VideoAd> videoDatas = VideoAdBuilder.build(list, adSlot);
                        // remove(0) takes the first built VideoAd; the other built ads are not
                        // delivered.
                        listener.onVideoAdLoad(videoDatas.remove(0));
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
