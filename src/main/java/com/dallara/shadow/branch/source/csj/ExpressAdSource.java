/*
 * Displays an SDK express ad as a banner. show stores the activity weakly, wires the interaction
 * and dislike callbacks, then calls render, and the banner is placed only when rendering succeeds.
 * Clicks and exposures go to the material's event listener. Choosing a dislike option calls
 * dismiss, which removes the banner from the stored activity and destroys the SDK ad.
 */
package com.dallara.shadow.branch.source.csj;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.source.BannerMaterial;

import java.lang.ref.WeakReference;

/**
 * 穿山甲快应广告banner适配
 */
public class ExpressAdSource extends BannerMaterial {

    public TTNativeExpressAd expressAd;
    /**
     * Held weakly so the banner does not keep the activity alive; it is null until show runs.
     */
    public WeakReference<Activity> activityRef;

    public ExpressAdSource(TTNativeExpressAd expressAd) {
        super(ExpressAdInfo.convert(expressAd));
        this.expressAd = expressAd;
    }

    @Override
    public void dismiss() {
        // If show never ran there is no activity to remove the banner from, but the SDK ad is
        // still destroyed.
        if (activityRef != null) {
            Activity activity = activityRef.get();
            removeBanner(activity);
        }
        expressAd.destroy();
    }

    @Override
    public void show(final Activity activity, final int width, final int height, final int gravity, final boolean showClose) {
        this.activityRef = new WeakReference<>(activity);

        //设置轮播时间
        expressAd.setSlideIntervalTime(5000);
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdShow();
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float renderWidth, float renderHeight) {
                // Rendering reports back through this callback, so the activity may have finished
                // by now. Display is skipped if the activity is null or no longer valid.
                if (activity == null || !ShadowServiceProxy.getInstance().isActivityValid(activity)) {
                    return;
                }
                displayAd(activity, view, width, height, gravity, showClose);
            }
        });

        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

            public void onSelected(int position, String value) {
                // Picking a dislike option tears the banner down; cancelling leaves it showing.
                dismiss();
            }

            @Override
            public void onCancel() {

            }
        });

        // Render is called last so that every callback above is in place when the results arrive.
        expressAd.render();
    }
}
