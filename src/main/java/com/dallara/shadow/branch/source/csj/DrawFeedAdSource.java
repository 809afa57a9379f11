/*
 * Adapts an SDK draw-feed ad to the mediation draw-video material. The constructor stores a
 * converted data snapshot, while the title, description and source getters read the wrapped ad
 * live. Download tracking is attached lazily on the first listener registration, and only for ads
 * with interaction type 4. registerView sets an event adapter, records a show, then routes SDK
 * click and exposure callbacks to that adapter.
 */
package com.dallara.shadow.branch.source.csj;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.display.api.IMaterialView;
import com.dallara.shadow.mediation.source.DrawVideoMaterial;
import com.dallara.shadow.mediation.source.EmbeddedMaterial;
import com.dallara.shadow.mediation.source.Image;
import com.sylavex.cooperativestorelib.R;

import java.util.List;

/**
 * 穿山甲DRAW信息流适配器
 */
public class DrawFeedAdSource extends DrawVideoMaterial {

    /**
     * Set once in the constructor; the getters and view registration all delegate to it.
     */
    public TTDrawFeedAd drawAd;
    /**
     * Stays null until a download listener is first registered on a download ad; after that it is
     * created at most once.
     */
    public TTAppDownloadListener downloadListener;

    public DrawFeedAdSource(TTDrawFeedAd drawAd) {
        super(DrawAdConverter.convert(drawAd));
        this.drawAd = drawAd;
    }

    /**
     * 广告类型
     */
    @Override
    public int getAdvType() {
        return 2;
    }

    @Override
    public int getMaterialType() {
        // A fixed type of 15, whatever image mode the ad reports.
        return 15;
    }

    @Override
    public String getTitle() {
        //由标题和描述组合
        final String title = drawAd.getTitle();
        final String desc = drawAd.getDescription();
        // Both texts are passed so the service can choose which one serves as the title; getDesc
        // passes the same pair to pick the description.
        return ShadowServiceProxy.getInstance().pickTitle(title, desc);
    }

    @Override
    public String getDesc() {
        //由标题和描述组合
        final String title = drawAd.getTitle();
        final String desc = drawAd.getDescription();
        return ShadowServiceProxy.getInstance().pickDescription(title, desc);
    }

    @Override
    public String getSource() {
        return drawAd.getSource();
    }

    @Override
    public List<Image> getImageList() {
        // Returns null, unlike FeedAdSource, which returns an empty list. Callers must check for
        // null.
        return null;
    }

    @Override
    public boolean isDownload() {
        return 4 == drawAd.getInteractionType();
    }

    @Override
    public void registerDownloadListener(IDownloadListener downloadListener) {
        // On a non-download ad the registration is dropped and no SDK listener is attached.
        if (isDownload()) {
            super.registerDownloadListener(downloadListener);
            ensureDownloadListener();
        }
    }

    private void ensureDownloadListener() {
        // The null check means repeated registrations create and install only one bridge. That
        // bridge reads the material's listener set on every event, so later registrations are
        // still notified.
        if (downloadListener == null) {
            downloadListener = DownloadListenerFactory.createListener(this);
            drawAd.setDownloadListener(downloadListener);
        }
    }

    @Override
    public void registerView(Context context, ViewGroup hostView, List<View> clickViewList, List<View> creativeViewList, IMaterialInteractionListener listener) {
        // The adapter must be in place before SDK registration, because the callbacks below fetch
        // it through getEventListener.
        setEventListener(new EmbeddedMaterial.InteractionAdapter(this, listener));
        // The show is recorded at registration time, separate from the SDK's later onAdShow
        // exposure callback.
        recordShow();
        drawAd.registerViewForInteraction(hostView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            //广告被点击回调
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdClick();
                }
            }

            //广告创意被点击回调
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Creative clicks are reported as ordinary clicks, so the event listener cannot
                // tell the two kinds apart.
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                //广告曝光回调
                AdLoadCallback eventListener = getEventListener();
                if (eventListener != null) {
                    eventListener.onAdShow();
                }
            }
        });
    }

    @Override
    public void bindView(IMaterialView materialView) {

    }

    @Override
    public void loadIcon(ImageView imageView, int radius) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            // A radius of 1 selects the rounded label; any other value selects the plain one.
            imageView.setImageResource(1 == radius ? R.drawable.xm_label_csj_plus_round : R.drawable.xm_label_csj_plus);
        }
    }

    @Override
    public View getTemplateMediaView(Context context) {
        // Only image mode 15 returns the SDK's own view; every other mode returns null.
        if (drawAd.getImageMode() == 15) {
            return drawAd.getAdView();
        }
        return null;
    }
}
