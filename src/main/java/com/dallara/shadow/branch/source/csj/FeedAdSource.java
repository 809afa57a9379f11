/*
 * Adapts an SDK feed ad to the mediation embedded material. The constructor stores a converted
 * data snapshot, while the getters read the wrapped ad live and convert SDK images into mediation
 * Image objects. Download tracking is attached lazily on the first listener registration, and only
 * for ads with interaction type 4. registerView sets an event adapter, records a show, then routes
 * SDK click and exposure callbacks to that adapter.
 */
package com.dallara.shadow.branch.source.csj;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.display.api.IMaterialView;
import com.dallara.shadow.mediation.source.EmbeddedMaterial;
import com.dallara.shadow.mediation.source.Image;
import com.sylavex.cooperativestorelib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 穿山甲 FEED 信息流适配器
 */
public class FeedAdSource extends EmbeddedMaterial {

    /**
     * Set once in the constructor; every getter and the view registration delegate to it.
     */
    public TTFeedAd feedAd;
    /**
     * Stays null until a download listener is first registered on a download ad; after that it is
     * created at most once.
     */
    public TTAppDownloadListener downloadListener;

    public FeedAdSource(TTFeedAd feedAd) {
        super(FeedAdConverter.convert(feedAd));
        this.feedAd = feedAd;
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
        // The known modes -1, 2, 3, 4, 5, 15 and 16 pass through unchanged; any other value, e.g.
        // 7, falls through to -1. This differs from the type FeedAdConverter stored, which
        // collapses every mode to 1 or 2.
        final int imageMode = feedAd.getImageMode();
        switch (imageMode) {
            case -1:
                return -1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 5;
            case 4:
                return 4;
            case 15:
                return 15;
            case 16:
                return 16;
        }
        return -1;
    }

    @Override
    public String getTitle() {
        //由标题和描述组合
        final String title = feedAd.getTitle();
        final String desc = feedAd.getDescription();
        // Title and description are both handed to the service, which decides which text becomes
        // the title; getDesc uses the same pair.
        return ShadowServiceProxy.getInstance().pickTitle(title, desc);
    }

    @Override
    public String getDesc() {
        //由标题和描述组合
        final String title = feedAd.getTitle();
        final String desc = feedAd.getDescription();
        return ShadowServiceProxy.getInstance().pickDescription(title, desc);
    }

    @Override
    public String getSource() {
        //来源为空时返回空字符串
        String source = feedAd.getSource();
        // Both null and empty sources become an empty string, so this getter never returns null.
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        return source;
    }

    @Override
    public List<Image> getImageList() {
        final List<TTImage> ttImages = feedAd.getImageList();
        // A null or empty SDK list yields an immutable empty list rather than null.
        if (ttImages == null || ttImages.isEmpty()) {
            return Collections.emptyList();
        }
        // Keeps the SDK order and copies each image's URL, width and height.
        final List<Image> imageList = new ArrayList<>(ttImages.size());
        for (TTImage ttImage : ttImages) {
            final Image image = new Image(ttImage.getImageUrl(), ttImage.getWidth(), ttImage.getHeight());
            imageList.add(image);
        }
        return imageList;
    }

    @Override
    public boolean isDownload() {
        // Interaction type 4 marks an ad as a download ad, which gates download listener
        // registration.
        return 4 == feedAd.getInteractionType();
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
            feedAd.setDownloadListener(downloadListener);
        }
    }

    @Override
    public void registerView(Context context, ViewGroup hostView, List<View> clickViewList, List<View> creativeViewList, IMaterialInteractionListener listener) {
        // The adapter must be set before SDK registration, because the callbacks below fetch it
        // through getEventListener.
        setEventListener(new InteractionAdapter(this, listener));
        // The show is recorded at registration, separate from the SDK's later onAdShow exposure
        // callback.
        recordShow();
        feedAd.registerViewForInteraction(hostView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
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
                // Creative clicks are reported as ordinary clicks, so the two kinds look the same
                // downstream.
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
        // Only image mode 5 returns the SDK view here, whereas the draw source uses mode 15.
        if (feedAd.getImageMode() == 5) {
            return feedAd.getAdView();
        }
        return null;
    }
}
