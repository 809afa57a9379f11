// Stand-in for the CSJ (Pangle) ad SDK (not served): answers every load locally, on the main thread, with a plain ad
// object (no network). An empty or null code id answers with onError.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StandInAdNative implements TTAdNative {
    static final int ERROR_EMPTY_CODE_ID = 40006;
    static final String ERROR_EMPTY_CODE_ID_MSG = "code id is empty";
    static final String TITLE = "Ad";
    static final String DESCRIPTION = "Ad description";
    static final int SPLASH_DURATION_MS = 5000;

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postDelayed(Runnable r, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMs);
    }

    /** Posts the callback on the first attach of the view to a window (the ad is on screen). */
    static void onShown(final View view, final Runnable callback) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(callback);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static boolean failOnEmpty(AdSlot slot, final ErrorSink sink) {
        if (slot != null && !TextUtils.isEmpty(slot.codeId)) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                sink.onError(ERROR_EMPTY_CODE_ID, ERROR_EMPTY_CODE_ID_MSG);
            }
        });
        return true;
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    private static int count(AdSlot slot) {
        return Math.max(1, slot.adCount);
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        if (failOnEmpty(adSlot, listener::onError)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new RewardAd(adSlot));
                listener.onRewardVideoCached();
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        if (failOnEmpty(adSlot, listener::onError)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new FullScreenAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    @Override
    public void loadNativeExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        if (failOnEmpty(adSlot, listener::onError)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < count(adSlot); i++) {
                    ads.add(new ExpressAd(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeoutMs) {
        // The timeout is ignored here, so the load never times out, whereas the SDK reports
        // onTimeout when no splash arrives within timeoutMs.
        if (failOnEmpty(adSlot, listener::onError)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new SplashAd(context));
            }
        });
    }

    @Override
    public void loadStream(final AdSlot adSlot, final FeedAdListener listener) {
        if (failOnEmpty(adSlot, listener::onError)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count(adSlot); i++) {
                    ads.add(new FeedAd(context));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    /** A landing-page ad (interaction type 3): never a download, so the download listener gets no events. */
    abstract static class BaseAd {
        public int getInteractionType() {
            return 3;
        }

        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }

    /** A large-image feed ad (image mode 3) whose image is a blank placeholder without URL. */
    static class FeedAd extends BaseAd implements TTDrawFeedAd {
        private final View adView;

        FeedAd(Context context) {
            adView = new FrameLayout(context);
        }

        @Override public String getTitle() { return TITLE; }
        @Override public String getDescription() { return DESCRIPTION; }
        @Override public String getSource() { return TITLE; }
        @Override public int getImageMode() { return 3; }
        @Override public TTImage getIcon() { return new TTImage(100, 100, "", 0); }
        @Override public List<TTImage> getImageList() { return Collections.singletonList(new TTImage(1280, 720, "", 0)); }
        @Override public View getAdView() { return adView; }
        @Override public double getVideoDuration() { return 0; }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               final AdInteractionListener listener) {
            if (listener == null) {
                return;
            }
            onShown(container, new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(FeedAd.this);
                }
            });
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(view -> listener.onAdClicked(view, FeedAd.this));
                }
            }
            if (creativeViews != null) {
                for (View v : creativeViews) {
                    v.setOnClickListener(view -> listener.onAdCreativeClick(view, FeedAd.this));
                }
            }
        }
    }

    /** A template ad whose view is a plain, empty FrameLayout. */
    static class ExpressAd extends BaseAd implements TTNativeExpressAd {
        private final FrameLayout view;
        private final float width;
        private final float height;
        private ExpressAdInteractionListener listener;

        ExpressAd(Context context, AdSlot slot) {
            view = new FrameLayout(context);
            width = slot.expressWidth;
            height = slot.expressHeight;
            onShown(view, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(view, getInteractionType());
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, getInteractionType());
                    }
                }
            });
        }

        @Override public void destroy() { listener = null; }
        @Override public View getExpressAdView() { return view; }
        /**
         * The callback is dropped here and never called, unlike the SDK, which passes it the
         * user's choice from the dislike dialog.
         */
        @Override public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) { }
        @Override public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }
        /**
         * The interval is ignored here and nothing rotates, unlike the SDK, which uses it to set
         * how often a carousel banner changes ad.
         */
        @Override public void setSlideIntervalTime(int intervalMs) { }

        @Override
        public void render() {
            // Rendering always succeeds here and reports the size requested in the slot, unlike
            // the SDK, which renders the template and can call onRenderFail instead.
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRenderSuccess(view, width, height);
                    }
                }
            });
        }

        /** Shown as an interstitial: the show is reported, then the dismiss (there is no window to keep open). */
        @Override
        public void showInteractionExpressAd(Activity activity) {
            post(new Runnable() {
                @Override
                public void run() {
                    ExpressAdInteractionListener l = listener;
                    if (l != null) {
                        l.onAdShow(view, getInteractionType());
                        if (l instanceof TTNativeExpressAd.AdInteractionListener) {
                            ((TTNativeExpressAd.AdInteractionListener) l).onAdDismiss();
                        }
                    }
                }
            });
        }
    }

    /** Showing plays nothing: show, complete, reward and close are reported in order. */
    static class RewardAd extends BaseAd implements TTRewardVideoAd {
        private final String rewardName;
        private final int rewardAmount;
        private RewardAdInteractionListener listener;

        RewardAd(AdSlot slot) {
            rewardName = slot.rewardName;
            rewardAmount = slot.rewardAmount;
        }

        @Override public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

        @Override
        public void showRewardVideoAd(Activity activity) {
            post(new Runnable() {
                @Override
                public void run() {
                    RewardAdInteractionListener l = listener;
                    if (l != null) {
                        l.onAdShow();
                        l.onVideoComplete();
                        l.onRewardVerify(true, rewardAmount, rewardName, 0, "");
                        l.onAdClose();
                    }
                }
            });
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String sceneName) {
            showRewardVideoAd(activity);
        }
    }

    /** Showing plays nothing: show, complete and close are reported in order. */
    static class FullScreenAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        @Override public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            post(new Runnable() {
                @Override
                public void run() {
                    FullScreenVideoAdInteractionListener l = listener;
                    if (l != null) {
                        l.onAdShow();
                        l.onVideoComplete();
                        l.onAdClose();
                    }
                }
            });
        }
    }

    /**
     * The splash view is a plain FrameLayout: show is reported once it is on screen, a tap reports a click, and
     * unless the app runs its own countdown the time-over follows after SPLASH_DURATION_MS.
     */
    static class SplashAd extends BaseAd implements TTSplashAd {
        private final FrameLayout view;
        private TTSplashAd.AdInteractionListener listener;
        private ISplashClickEyeListener clickEyeListener;
        private boolean sdkCountdown = true;

        SplashAd(Context context) {
            view = new FrameLayout(context);
            onShown(view, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow(view, getInteractionType());
                    }
                    if (sdkCountdown) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAdTimeOver();
                                }
                            }
                        }, SPLASH_DURATION_MS);
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked(v, getInteractionType());
                    }
                }
            });
        }

        @Override public View getSplashView() { return view; }
        @Override public void setNotAllowSdkCountdown() { sdkCountdown = false; }
        @Override public void setSplashInteractionListener(TTSplashAd.AdInteractionListener l) { listener = l; }
        @Override public void setSplashClickEyeListener(ISplashClickEyeListener l) { clickEyeListener = l; }

        @Override
        public void splashClickEyeAnimationFinish() {
            if (clickEyeListener != null) {
                clickEyeListener.onSplashClickEyeAnimationFinish();
            }
        }
    }
}
