// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served): a banner; the view itself is the (empty) ad. A load
// with an empty pos id answers onNoAD; otherwise onADReceive, exposure once it is on screen, a click when tapped. No
// network.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;
    private boolean loaded;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded && UnifiedBannerView.this.listener != null) {
                    UnifiedBannerView.this.listener.onADClicked();
                }
            }
        });
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(4001, "posId is empty"));
                    return;
                }
                loaded = true;
                listener.onADReceive();
                if (isAttachedToWindow()) {
                    listener.onADExposure();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onADExposure();
                    }
                }
            });
        }
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
