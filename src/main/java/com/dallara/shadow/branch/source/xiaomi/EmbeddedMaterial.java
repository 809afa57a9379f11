/*
 * Wraps one SDK feed ad as a mediation embedded material. The constructor gives converted
 * MaterialData to the base class and keeps the raw ad, which the getters then read directly.
 * Several methods cast that ad to NativeAdImpl to reach its AdBase, and they do so outside any
 * try, so an ad of another type makes them throw ClassCastException. registerView routes the ad's
 * show and click callbacks to the base class's event listener. The SDK download listener is
 * attached lazily the first time a mediation download listener is registered.
 */
package com.dallara.shadow.branch.source.xiaomi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallara.fs.AdImage;
import com.dallara.fs.AdStyle;
import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.download.AdDownloadListener;
import com.dallara.fs.impl.NativeAdImpl;
import com.dallara.shadow.base.IImageLoader;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.display.api.IMaterialView;
import com.dallara.shadow.mediation.source.BaseEmbeddedMaterial;
import com.dallara.shadow.mediation.source.Image;
import com.sylavex.cooperativestorelib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmbeddedMaterial extends BaseEmbeddedMaterial {

    /**
     * The raw SDK ad that every getter reads, so it must not be null.
     */
    public ExpressAdInfo feedAd;
    /**
     * Null until the first registerDownloadListener call, then kept for the life of the material.
     */
    public AdDownloadListener downloadListener;

    public EmbeddedMaterial(ExpressAdInfo feedAd) {
        super(FeedInfoConverter.convert(feedAd));
        this.feedAd = feedAd;
    }

    /**
     * The null check makes this run once: later calls keep the first adapter and never attach a
     * second one to the ad.
     */
    private void ensureDownloadListener() {
        if (downloadListener == null) {
            downloadListener = XmDownloadListenerAdapter.createDownloadListener(this);
            feedAd.setDownloadListener(downloadListener);
        }
    }

    @Override
    public void loadIcon(final ImageView imageView, int style) {
        if (imageView != null) {
            int defaultIcon = 1 == style ? R.drawable.xm_adv_label_round : R.drawable.adv_label;
            imageView.setImageResource(defaultIcon);
            imageView.setVisibility(View.VISIBLE);
            final int finalDefaultIcon = defaultIcon;
            AdBase base = ((NativeAdImpl) feedAd).getAdBase();
            String iconUrl = null;
            if (base != null) {
                String cornermark = base.getCornermarkUrl();
                if (!TextUtils.isEmpty(cornermark)) {
                    iconUrl = cornermark;
                }
            }
            if (iconUrl != null) {
                // The image loads asynchronously. On failure the default resource is set again, so
                // a failed load still leaves the label visible.
                AdManager.getInstance().loadImage(imageView.getContext(), iconUrl, new IImageLoader.Callback() {
                    @Override
                    public void onResourceReady(Drawable drawable) {
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onException(Exception e) {
                        imageView.setImageResource(finalDefaultIcon);
                    }
                });
            } else {
                imageView.setImageResource(defaultIcon);
            }
        }
    }

    @Override
    public void bindView(IMaterialView adView) {
    }

    @Override
    public String getPlatformName() {
        return ((NativeAdImpl) feedAd).getPlatformName();
    }

    @Override
    public void markUsed(boolean loop) {
        AdBase base = ((NativeAdImpl) feedAd).getAdBase();
        if (base != null) {
            base.markUsed();
        }
    }

    @Override
    public boolean isExpired() {
        return feedAd.isExpired();
    }

    @Override
    public int getAdvType() {
        return 1;
    }

    @Override
    public String getCornermark() {
        AdBase base = ((NativeAdImpl) feedAd).getAdBase();
        if (base != null) {
            return base.getCornermarkUrl();
        }
        return null;
    }

    @Override
    public String getDesc() {
        // Title goes first and description second, the same order getTitle uses; which one is
        // returned is decided by pickDescription.
        String desc = feedAd.getTitle();
        String text = feedAd.getDesc();
        return ShadowServiceProxy.getInstance().pickDescription(desc, text);
    }

    @Override
    public List<Image> getImageList() {
        List<AdImage> images = feedAd.getImageList();
        if (images != null && !images.isEmpty()) {
            List<Image> list = new ArrayList<>(images.size());
            for (AdImage image : images) {
                list.add(new Image(image.getImageUrl(), image.getWidth(), image.getHeight()));
            }
            return list;
        }
        return Collections.emptyList();
    }

    @Override
    public int getMaterialType() {
        int type = feedAd.getAdStyle();
        if (type == AdStyle.LARGE_IMAGE) {
            return 3;
        } else if (type == AdStyle.GROUP_IMAGE) {
            return 4;
        } else if (type == AdStyle.SMALL_IMAGE) {
            return 2;
        } else if (type == AdStyle.VIDEO) {
            return 9;
        } else {
            return -1;
        }
    }

    @Override
    public String getSource() {
        return feedAd.getSource();
    }

    @Override
    public String getTitle() {
        String title = feedAd.getTitle();
        String desc = feedAd.getDesc();
        return ShadowServiceProxy.getInstance().pickTitle(title, desc);
    }

    @Override
    public boolean isDownload() {
        return feedAd.isDownload();
    }

    @Override
    public void registerDownloadListener(IDownloadListener listener) {
        super.registerDownloadListener(listener);
        ensureDownloadListener();
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creationViews, IMaterialInteractionListener listener) {
        // The caller's listener is wrapped and stored on the base class before the views go to the
        // SDK. The SDK callbacks below report only to getEventListener, which may return null,
        // hence the checks.
        setInteractionListener(new InteractionAdapter(this, listener));
        onRegisterView();
        feedAd.registerViewForInteraction(container, clickViews, creationViews, new ExpressAdInfo.AdInteractionListener() {
            @Override
            public void onAdShow(ExpressAdInfo info) {
                AdLoadCallback callback = getEventListener();
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClicked(View view, ExpressAdInfo info) {
                AdLoadCallback  callback = getEventListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onAdCreativeClick(View view, ExpressAdInfo info) {
                // A creative click is reported exactly like an ordinary click, as onAdClick.
                AdLoadCallback  callback = getEventListener();
                if (callback != null) {
                    callback.onAdClick();
                }
            }
        });
    }
}
