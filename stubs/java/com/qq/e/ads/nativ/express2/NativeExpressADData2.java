// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served): one template ad; its view is a plain, empty
// FrameLayout. render() answers onRenderSuccess, exposure is reported once the view is on screen and a click when it is
// tapped.
package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class NativeExpressADData2 {
    private final FrameLayout adView;
    private AdEventListener adEventListener;

    NativeExpressADData2(Context context) {
        adView = new FrameLayout(context);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (adEventListener != null) {
                            adEventListener.onExposed();
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adEventListener != null) {
                    adEventListener.onClick();
                }
            }
        });
    }

    public void destroy() {
        adEventListener = null;
    }

    public View getAdView() {
        return adView;
    }

    public String getECPMLevel() {
        return "";
    }

    /**
     * This stub always returns 0, where the SDK gives the template ad's video length.
     */
    public int getVideoDuration() {
        return 0;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adEventListener != null) {
                    adEventListener.onRenderSuccess();
                }
            }
        });
    }

    public void setAdEventListener(AdEventListener listener) {
        adEventListener = listener;
    }

    /**
     * This stub ignores the listener, so no video callbacks ever arrive, where the SDK reports the
     * template video's events to it.
     */
    public void setMediaListener(MediaEventListener listener) {
    }
}
