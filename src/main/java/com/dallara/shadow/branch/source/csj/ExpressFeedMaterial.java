/*
 * Adapts an SDK express native ad, whose view arrives already rendered, to the mediation layer's
 * embedded material. The constructor stores the ad and its view. render hides the custom
 * container, moves that view into the template container and calls registerView. registerView runs
 * recordShow and forwards the SDK's click and show callbacks to the event listener. Image list,
 * icon loading and view binding are left empty because only the prebuilt template view is
 * displayed, and the SDK download listener is created once and then reused.
 */
package com.dallara.shadow.branch.source.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.display.MaterialViewSpec;
import com.dallara.shadow.mediation.display.api.IMaterialView;
import com.dallara.shadow.mediation.source.EmbeddedMaterial;
import com.dallara.shadow.mediation.source.Image;

import java.util.List;

public class ExpressFeedMaterial extends EmbeddedMaterial {
    /**
     * The SDK ad object; the download check, the download listener attachment and the interaction
     * callbacks all go through it.
     */
    public TTNativeExpressAd expressAd;

    /**
     * Prebuilt template view given at construction; render reparents it and getTemplateMediaView
     * returns it as is, so it may be null.
     */
    public View mediaView;

    public TTAppDownloadListener downloadListener;

    public ExpressFeedMaterial(TTNativeExpressAd ad, View videoView) {
        super(ExpressAdInfo.from(ad));
        this.expressAd = ad;
        this.mediaView = videoView;
    }

    @Override
    public String getSource() {
        return "网盟";
    }

    @Override
    public int getAdvType() {
        return 2;
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public boolean isDownload() {
        // A download ad is recognised only by the SDK interaction type being 4;
        // registerDownloadListener is gated on this check.
        return this.expressAd.getInteractionType() == 4;
    }

    @Override
    public void registerDownloadListener(IDownloadListener downloadListener) {
        // For a non-download ad the listener is dropped silently: it is neither passed to the base
        // class nor attached to the SDK.
        if (isDownload()) {
            super.registerDownloadListener(downloadListener);
            ensureDownloadListener();
        }
    }

    private void ensureDownloadListener() {
        // The null check stops repeated registrations from attaching a second SDK listener, while
        // each IDownloadListener still reaches the base class.
        if (this.downloadListener == null) {
            this.downloadListener = DownloadListenerFactory.createListener(this);
            this.expressAd.setDownloadListener(this.downloadListener);
        }
    }

    @Override
    public View getTemplateMediaView(Context context) {
        return mediaView;
    }

    @Override
    public void bindView(IMaterialView view) {
    }

    @Override
    public void loadIcon(ImageView view, int layoutId) {
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickableViews, List<View> creativeViews, IMaterialInteractionListener interactionListener) {
        // The adapter is replaced and recordShow runs on every call; clickableViews and
        // creativeViews are not used.
        setInteractionAdapter(new InteractionAdapter(this, interactionListener));
        recordShow();

        // 注册监听
        this.expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            // Render results are ignored, so neither success nor failure reaches any listener.
            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
            }
        });
    }

    @Override
    public void render(IMaterialView view, MaterialViewSpec spec, IMaterialInteractionListener interactionListener) {
        // Express只需要模板。
        ViewGroup customContainer = view.getCustomRenderContainer();
        if (customContainer != null) {
            customContainer.setVisibility(View.GONE);
        }

        ViewGroup templateContainer = view.getTemplateRenderContainer();
        if (templateContainer == null) {
            return;
        }

        if (this.mediaView != null) {
            // 渲染模板
            ViewGroup oldParent = (ViewGroup) this.mediaView.getParent();
            if (oldParent != null) {
                // This early return also skips registerView, so listener setup and recordShow
                // happen only on the render that actually moves the view.
                if (oldParent == templateContainer) {
                    // 避免重复设置。
                    return;
                }

                oldParent.removeView(this.mediaView);
            }

            // Anything previously shown in the template container is cleared, so only this ad's
            // view remains.
            templateContainer.removeAllViews();
            templateContainer.setVisibility(View.VISIBLE);
            templateContainer.addView(this.mediaView);
        }

        // Reached when the view was moved or when mediaView is null; in both cases the SDK
        // interaction listener is installed using the template container's context.
        registerView(templateContainer.getContext(), templateContainer, null, null, interactionListener);
    }

}
