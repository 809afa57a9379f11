/*
 * Adapts one SDK native feed ad to the mediation EmbeddedMaterial. Text, images and the media view
 * come from the SDK ad with fallbacks, SDK types map to mediation material types, and interaction
 * is registered with the SDK. Download tracking is set up lazily: registerDownloadListener adds
 * the listener and, on the first call, attaches a KsDownloadListeners bridge that updates the
 * downloading flag read on click.
 */
package com.dallara.shadow.branch.source.ks;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallara.shadow.base.ShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.display.api.IMaterialView;
import com.dallara.shadow.mediation.source.EmbeddedMaterial;
import com.dallara.shadow.mediation.source.Image;
import com.sylavex.cooperativestorelib.R;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 快手信息流原生广告实现类
 *
 */
public class KsNativeMaterial extends EmbeddedMaterial {

    public KsNativeAd nativeAd;
    /**
     * Written by the download bridge: true after a progress event, false after finish or failure.
     * A click reads it to decide whether to show the "downloading" toast.
     */
    public boolean downloading = false;
    /**
     * Created at most once per material, so the SDK receives a single download listener.
     */
    public KsAppDownloadListener downloadListener;

    public KsNativeMaterial(final KsNativeAd ad) {
        super(KsNativeAdParser.parse(ad));
        this.nativeAd = ad;
    }

    private void bindDownloadListener() {
        // The null check makes later registrations reuse the bridge that is already attached.
        if (this.downloadListener == null) {
            this.downloadListener = KsDownloadListeners.createDownloadListener(this);
            nativeAd.setDownloadListener(this.downloadListener);
        }
    }

    @Override
    public int getAdvType() {
        return 6;
    }

    @Override
    public int getMaterialType() {
        // SDK type 2 maps to 3, 3 to 4 and 1 to 5; 0 and any other value give -1.
        int type = nativeAd.getMaterialType();
        if (type == 0) {
            return -1;
        } else if (type == 2) {
            return 3;
        } else if (type == 3) {
            return 4;
        } else if (type == 1) {
            return 5;
        }
        return -1;
    }

    @Override
    public String getSource() {
        // A null or empty SDK source falls back to a fixed source label.
        String source = nativeAd.getAdSource();
        if (TextUtils.isEmpty(source)) {
            return "快手";
        }
        return source;
    }

    @Override
    public String getTitle() {
        // When the app name is empty, both arguments become the description, so pickTitle chooses
        // between equal values.
        String title = nativeAd.getAdDescription();
        String appName = nativeAd.getAppName();
        if (TextUtils.isEmpty(appName)) {
            appName = title;
        }
        return ShadowServiceProxy.getInstance()
                .pickTitle(appName, title);
    }

    @Override
    public String getDesc() {
        // Same fallback as getTitle: an empty app name is replaced by the description before
        // pickDescription chooses.
        String desc = nativeAd.getAdDescription();
        String appName = nativeAd.getAppName();
        if (TextUtils.isEmpty(appName)) {
            appName = desc;
        }
        return ShadowServiceProxy
                .getInstance()
                .pickDescription(
                        appName,
                        desc
                );
    }

    @Override
    public List<Image> getImageList() {
        // Null or empty SDK images give an empty list. Otherwise each image keeps its url, width
        // and height, in the SDK's order.
        List<KsImage> ksImages = nativeAd.getImageList();
        if (ksImages == null || ksImages.isEmpty()) {
            return Collections.emptyList();
        }
        List<Image> images = new ArrayList<>(ksImages.size());
        for (KsImage src : ksImages) {
            images.add(
                    new Image(src.getImageUrl(), src.getWidth(), src.getHeight())
            );
        }
        return images;
    }

    @Override
    public void loadIcon(ImageView view, int fallResId) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.drawable.xm_label_ks_plus);
        }
    }

    @Override
    public View getTemplateMediaView(Context context) {
        // Only SDK type 1, which maps to material type 5, has a video view; other types return
        // null.
        if (nativeAd.getMaterialType() == 1) {
            return nativeAd.getVideoView(context, null);
        }
        return null;
    }

    @Override
    public void bindView(IMaterialView materialView) {

    }

    @Override
    public boolean isDownload() {
        // SDK interaction type 1 counts as a download ad.
        return nativeAd.getInteractionType() == 1;
    }

    @Override
    public void registerDownloadListener(IDownloadListener listener) {
        // For ads that are not downloads, the listener is ignored and the bridge is never
        // attached.
        if (isDownload()) {
            super.registerDownloadListener(listener);
            bindDownloadListener();
        }
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews, IMaterialInteractionListener listener) {
        // The adapter is installed before registering with the SDK, so the handlers below find it
        // through getEventListener.
        setEventListener(new InteractionAdapter(this, listener));
        recordShow();
        nativeAd.registerViewForInteraction(container,
                clickViews,
                new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdClick();
                }
                // Shows the toast on every click while the bridge reports a download in progress.
                if (downloading) {
                    // 正在下载时提示用户
                    ShadowService service = ShadowServiceProxy.getInstance();
                    service.showToast(
                            service.getContext(),
                            "应用正在下载中...", 0
                    );
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdShow();
                }
            }
        });
    }
}
