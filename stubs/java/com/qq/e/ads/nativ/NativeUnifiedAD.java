// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served): native ad loader. loadData(n) with an empty pos id
// answers onNoAD; otherwise n plain ads (pattern 1, one image + text; title/description present, images blank
// placeholders without URL), on the main thread; a loader made with an app id (the mediation's draw loader) gets
// pattern 2 (video) ads, their video cached at once. No network.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;
    private final boolean video;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
        this.video = appId != null;
    }

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this(context, null, posId, listener);
    }

    /**
     * Empty in this stub, as are the two setters after it, so browser type, play policy and
     * container render settings change nothing here, while the SDK applies them to the ads it
     * loads.
     */
    public void setBrowserType(BrowserType type) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(4001, "posId is empty"));
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new AdData(video));
                }
                listener.onADLoaded(ads);
            }
        });
    }

    private static class AdData implements NativeUnifiedADData {
        private NativeADEventListener eventListener;
        private final boolean video;

        AdData(boolean video) {
            this.video = video;
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (eventListener != null) {
                                eventListener.onADExposed();
                            }
                        }
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (eventListener != null) {
                                eventListener.onADClicked();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener listener) {
            if (video && listener != null) {
                listener.onVideoInit();
                // This stub reports a fixed 15-second duration and never plays anything, where the
                // SDK reports the loaded video's real length.
                listener.onVideoLoaded(15);
            }
        }

        @Override public int getAdPatternType() { return video ? 2 : 1; }
        @Override public int getAppStatus() { return 0; }
        @Override public int getProgress() { return 0; }
        /**
         * This stub returns fixed texts and empty URLs here, where the SDK returns the loaded ad's
         * own title, description and image links.
         */
        @Override public String getTitle() { return "Ad"; }
        @Override public String getDesc() { return "Ad description"; }
        @Override public String getImgUrl() { return ""; }
        @Override public String getIconUrl() { return ""; }
        @Override public String getECPMLevel() { return ""; }
        @Override public List<String> getImgList() { return Collections.singletonList(""); }
        @Override public boolean isAppAd() { return false; }

        @Override
        public void preloadVideo(final VideoPreloadListener listener) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoCached();
                }
            });
        }

        /**
         * These control methods are empty in this stub, where the SDK uses them to control
         * playback of the bound ad.
         */
        @Override public void pauseVideo() { }
        @Override public void resumeVideo() { }
        @Override public void startVideo() { }
        @Override public void stopVideo() { }
        @Override public void resume() { }
        @Override public void setNativeAdEventListener(NativeADEventListener listener) { eventListener = listener; }
    }
}
