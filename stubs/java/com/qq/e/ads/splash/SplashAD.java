// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served): a splash. fetchAndShowIn with an empty pos id answers
// onNoAD; otherwise onADLoaded and a plain, empty view is put into the container: present/exposure once it is on
// screen, a click when tapped, dismissed when the skip view is tapped or DURATION_MS after present (unless its page is
// finishing by then). No network.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    private static final long DURATION_MS = 5000;
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private final Map<String, Object> ext = new HashMap<>();
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelayMs) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(4001, "posId is empty"));
                    return;
                }
                listener.onADLoaded(SystemClock.elapsedRealtime() + DURATION_MS);
                View adView = new FrameLayout(activity);
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                if (skipView != null) {
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
                adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onADPresent();
                                listener.onADExposure();
                                listener.onADTick(DURATION_MS);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The ad ends with its page: a page already leaving gets no dismissal.
                                        if (!activity.isFinishing()) {
                                            dismiss();
                                        }
                                    }
                                }, DURATION_MS);
                            }
                        });
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }

    public Map<String, Object> getExt() {
        return ext;
    }
}
