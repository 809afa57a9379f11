/*
 * Front for four ad formats. Each load method builds a one-shot loader with the slot and adapts
 * its listener to the callback interfaces declared here. Feed loads pass the listener straight
 * through; reward video reports loaded and cached together; interstitial wraps the ad base in
 * InterstitialAdImpl. Splash loads race the result against a main-thread timeout, and a shared
 * done flag lets only the first of load, error or timeout reach the listener.
 */
package com.dallara.fs;

import android.os.Handler;
import android.os.Looper;

import com.dallara.fs.impl.AdWrapper;
import com.dallara.fs.impl.DataSource;
import com.dallara.fs.impl.InterstitialAdImpl;
import com.dallara.fs.listener.SingleAdListener;
import com.dallara.fs.listener.VideoAdListener;
import com.dallara.fs.request.FeedAdLoader;
import com.dallara.fs.request.ImageAdLoader;
import com.dallara.fs.request.SingleAdLoader;
import com.dallara.fs.request.VideoAdLoader;

/** Loads each ad format from the SDK's feed endpoint. */
public class AdLoader {
    /** A splash that has not loaded within this time reports onTimeout instead. */
    public static final long SPLASH_TIMEOUT = 5000;

    public void loadFeedAd(AdCreative slot, FeedAdListener listener) {
        new FeedAdLoader(slot, listener).loadFeedAds();
    }

    public void loadRewardVideoAd(AdCreative slot, final AdListener listener) {
        new VideoAdLoader(slot, new VideoAdListener() {
            @Override
            public void onVideoAdLoad(VideoAd ad) {
                listener.onRewardVideoAdLoad(ad);
                // the player streams through the video cache, so the ad is playable now
                listener.onRewardVideoCached();
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        }).loadVideoAd();
    }

    public void loadInterstitialAd(AdCreative slot, final InterstitialAdListener listener) {
        new SingleAdLoader(slot, new SingleAdListener() {
            @Override
            public void onAdLoad(AdWrapper ad) {
                // The loaded wrapper's ad base is wrapped into InterstitialAdImpl, which the
                // listener receives as a FullScreenVideoMaterial.
                listener.onInterstitialAdLoad(new InterstitialAdImpl(ad.getAdBase()));
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        }).loadSingleAd();
    }

    public void loadSplashAd(AdCreative slot, final NativeAdListener listener) {
        // A one-element array lets the anonymous classes change the flag. It is read and written
        // only inside runnables on the main looper, so no lock is needed.
        final boolean[] done = {false};
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (!done[0]) {
                    done[0] = true;
                    listener.onTimeout();
                }
            }
        };
        // The timer starts before the request, so the 5000 ms include network time. An image
        // arriving after 6 s is dropped because the timeout has already set done.
        handler.postDelayed(timeout, SPLASH_TIMEOUT);
        new ImageAdLoader(slot, new com.dallara.fs.listener.NativeAdListener() {
            @Override
            public void onAdLoad(final DataSource ad) {
                // Moving to the main thread puts the done check and the listener call on the same
                // queue as the timeout runnable.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!done[0]) {
                            done[0] = true;
                            // Cancelling the pending timeout keeps it from running after a result,
                            // although the done check would skip it anyway.
                            handler.removeCallbacks(timeout);
                            listener.onSplashAdLoad(ad);
                        }
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                // Errors take the same main-thread path and also cancel the timeout, so an error
                // that comes after a timeout is dropped.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!done[0]) {
                            done[0] = true;
                            handler.removeCallbacks(timeout);
                            listener.onError(code, message);
                        }
                    }
                });
            }
        }).loadImageAd();
    }

    /**
     * Empty subinterface, so callers can name the feed listener through AdLoader.
     */
    public interface FeedAdListener extends com.dallara.fs.listener.FeedAdListener {
    }

    public interface AdListener {
        void onRewardVideoAdLoad(AdData ad);

        void onRewardVideoCached();

        void onError(int code, String message);
    }

    public interface InterstitialAdListener {
        void onInterstitialAdLoad(FullScreenVideoMaterial ad);

        void onError(int code, String message);

        void onTimeout();
    }

    /** Callback of a splash load. */
    public interface NativeAdListener {
        /**
         * Receives the DataSource from ImageAdLoader, delivered on the main thread.
         */
        void onSplashAdLoad(SplashAd ad);

        void onError(int code, String message);

        void onTimeout();
    }
}
