// Stand-in for the Kuaishou (KS) ad SDK (not served): answers every load locally, on the main thread, with plain ad
// objects (title/description present, images blank placeholders without URL, video views plain Views). A slot id of 0
// or less answers with onError. No network.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class StandInLoadManager implements KsLoadManager {
    static final int ERROR_INVALID_POS_ID = 40003;
    static final String ERROR_INVALID_POS_ID_MSG = "posId is empty";
    static final long SPLASH_DURATION_MS = 5000;

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Posts the callback on the first attach of the view to a window (the ad is on screen). */
    /** One plain FrameLayout: show once on screen, click when tapped. */
    static View plainView(Context context, Runnable show, Runnable click) {
        View view = new FrameLayout(context);
        onShown(view, show);
        view.setOnClickListener(v -> click.run());
        return view;
    }

    static void onShown(View view, final Runnable callback) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The listener removes itself first, so a view that is detached and attached again
                // still reports its show only once.
                v.removeOnAttachStateChangeListener(this);
                post(callback);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    private interface Factory<T> {
        T create();
    }

    private interface Sink<T> {
        void deliver(List<T> ads);
    }

    private static <T> void answer(final KsScene scene, final ErrorSink error, final Factory<T> factory, final Sink<T> sink) {
        post(new Runnable() {
            @Override
            public void run() {
                // A null scene also fails here, and every positive slot id succeeds, so the
                // no-fill and network failures the SDK can report never happen.
                if (scene == null || scene.posId <= 0) {
                    error.onError(ERROR_INVALID_POS_ID, ERROR_INVALID_POS_ID_MSG);
                    return;
                }
                List<T> ads = new ArrayList<>();
                // An adNum of 0 or less still yields one ad, and adNum 3 yields exactly three,
                // where the SDK may return fewer than requested.
                for (int i = 0; i < Math.max(1, scene.adNum); i++) {
                    ads.add(factory.create());
                }
                sink.deliver(ads);
            }
        });
    }

    @Override
    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, listener::onError, DrawAd::new, listener::onDrawAdLoad);
    }

    @Override
    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, listener::onError, FeedAd::new, listener::onFeedAdLoad);
    }

    @Override
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, listener::onError, NativeAd::new, listener::onNativeAdLoad);
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener::onError, RewardAd::new, listener::onRewardVideoAdLoad);
    }

    @Override
    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        answer(scene, listener::onError, SplashAd::new, new Sink<KsSplashScreenAd>() {
            @Override
            public void deliver(List<KsSplashScreenAd> ads) {
                // With adNum 3, this reports 3 and then hands on only the first ad.
                listener.onRequestResult(ads.size());
                listener.onSplashScreenAdLoad(ads.get(0));
            }
        });
    }

    /** A blank placeholder image without URL. */
    static class Image implements KsImage {
        @Override public String getImageUrl() { return ""; }
        @Override public int getWidth() { return 1280; }
        @Override public int getHeight() { return 720; }
        @Override public boolean isValid() { return true; }
    }

    /** A single-image (material type 2) landing-page (interaction type 2) ad. */
    static class NativeAd implements KsNativeAd {
        @Override public String getActionDescription() { return "View"; }
        @Override public String getAdDescription() { return "Ad description"; }
        @Override public String getAdSource() { return "Ad"; }
        @Override public String getAppName() { return ""; }
        @Override public List<KsImage> getImageList() { return Collections.<KsImage>singletonList(new Image()); }
        @Override public int getInteractionType() { return 2; }
        @Override public int getMaterialType() { return 2; }
        @Override public View getVideoView(Context context, KsAdVideoPlayConfig config) { return new FrameLayout(context); }
        @Override public void setDownloadListener(KsAppDownloadListener listener) { }
        @Override public void setVideoPlayListener(VideoPlayListener listener) { }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
            if (listener == null) {
                return;
            }
            onShown(container, () -> listener.onAdShow(NativeAd.this));
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(view -> listener.onAdClicked(view, NativeAd.this));
                }
            }
        }
    }

    /** The draw view is one plain view (plainView). */
    static class DrawAd implements KsDrawAd {
        private AdInteractionListener listener;
        private View view;

        @Override
        public View getDrawView(Context context) {
            if (view == null) {
                view = plainView(context, () -> {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
            }
            return view;
        }

        @Override public void setAdInteractionListener(AdInteractionListener l) { listener = l; }
    }

    /** The feed view is one plain view (plainView). */
    static class FeedAd implements KsFeedAd {
        private AdInteractionListener listener;
        private View view;

        @Override
        public View getFeedView(Context context) {
            if (view == null) {
                view = plainView(context, () -> {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }, () -> {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                });
            }
            return view;
        }

        @Override public void setVideoPlayConfig(KsAdVideoPlayConfig config) { }
        @Override public void setAdInteractionListener(AdInteractionListener l) { listener = l; }
    }

    /** Showing plays nothing: start, end, reward and dismiss are reported in order. */
    static class RewardAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            post(() -> {
                RewardAdInteractionListener l = listener;
                if (l != null) {
                    l.onVideoPlayStart();
                    l.onVideoPlayEnd();
                    l.onRewardVerify();
                    l.onPageDismiss();
                }
            });
        }
    }

    /**
     * The splash is a plain FrameLayout: show start once on screen, a click when tapped, show end
     * SPLASH_DURATION_MS later.
     */
    static class SplashAd implements KsSplashScreenAd {
        static View createView(Context context, final SplashScreenAdInteractionListener listener) {
            View view = new FrameLayout(context);
            onShown(view, () -> {
                listener.onAdShowStart();
                // onAdShowEnd follows five seconds after show start even if the ad was tapped or
                // removed, and nothing here calls onSkippedAd or onAdShowError, which the SDK's
                // splash reports.
                new Handler(Looper.getMainLooper()).postDelayed(listener::onAdShowEnd, SPLASH_DURATION_MS);
            });
            view.setOnClickListener(v -> listener.onAdClicked());
            return view;
        }

        @Override
        public Fragment getFragment(SplashScreenAdInteractionListener listener) {
            SplashFragment fragment = new SplashFragment();
            fragment.listener = listener;
            return fragment;
        }

        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            return createView(context, listener);
        }
    }

    public static class SplashFragment extends Fragment {
        KsSplashScreenAd.SplashScreenAdInteractionListener listener;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
            // The listener is set only in getFragment and is not saved, so a fragment the system
            // recreates has none and shows a blank view that reports nothing.
            if (listener == null) {
                return new FrameLayout(inflater.getContext());
            }
            return SplashAd.createView(inflater.getContext(), listener);
        }
    }
}
