/*
 * Wraps a loaded UnifiedBannerView as a BannerMaterial, with metadata from GdtBannerParser. show
 * records the target activity weakly and places the view through the base showBanner. dismiss
 * removes the view from that activity while it is still valid, then destroys the view.
 * GdtBannerLoader calls the notify methods from the SDK listener.
 */
package com.dallara.shadow.branch.source.gdt;

import android.app.Activity;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.source.BannerMaterial;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.lang.ref.WeakReference;

public class GdtBannerMaterial extends BannerMaterial {
    /**
     * Held weakly so the material does not keep the activity alive. It is set only by show, so a
     * dismiss before show just destroys the view.
     */
    public WeakReference<Activity> activityRef;
    public UnifiedBannerView bannerView;

    public GdtBannerMaterial(UnifiedBannerView bannerView) {
        super(GdtBannerParser.parse(bannerView));
        this.bannerView = bannerView;
    }

    public void notifyClosed() {
        AdLoadCallback callback = getEventListener();
        if (null != callback) {
            callback.onAdClose();
        }
        // A close from the SDK also tears the banner down, after the event listener has been told.
        dismiss();
    }

    public void notifyShown() {
        AdLoadCallback callback = getEventListener();
        if (null != callback) {
            callback.onAdShow();
        }
    }

    @Override
    public void dismiss() {
        // Failures while removing the view are swallowed so that destroy below still runs.
        try {
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    if (ShadowServiceProxy.getInstance().isActivityValid(activity)) {
                        Activity activityForRemove = activity;
                        removeBanner(activityForRemove);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Runs on every path, so the banner cannot be shown again after dismiss.
        bannerView.destroy();
    }

    @Override
    public void show(Activity activity, int positionX, int positionY, int positionLevel, boolean ifBelowStatusBar) {
        activityRef = new WeakReference<>(activity);
        showBanner(activity, bannerView, positionLevel, positionX, positionY, ifBelowStatusBar);
    }

    public void notifyClicked() {
        AdLoadCallback callback = getEventListener();
        if (null != callback) {
            callback.onAdClick();
        }
    }
}
