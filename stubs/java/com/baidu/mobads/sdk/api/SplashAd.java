// Stand-in for the Baidu mobads SDK (not served): a splash. loadAndShow with an empty ad place id answers onAdFailed;
// otherwise onADLoaded and onAdCacheSuccess, and a plain, empty view is put into the container: present once it is on
// screen, a click when tapped, dismissed DURATION_MS after present. No network.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SplashAd {
    private static final long DURATION_MS = 5000;
    private final Context context;
    private final String adPlaceId;
    private SplashInteractionListener listener;

    /**
     * The RequestParameters argument is dropped here, whereas the Baidu SDK uses its settings for
     * the ad request.
     */
    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void loadAndShow(final ViewGroup container) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("ad place id is empty");
                    return;
                }
                // This stub shows an empty FrameLayout and fetches no ad, unlike the Baidu SDK,
                // which requests its splash over the network.
                View adView = new FrameLayout(context);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAdPresent();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onAdDismissed();
                                            }
                                        }
                                    }, DURATION_MS);
                                }
                            }
                        });
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
