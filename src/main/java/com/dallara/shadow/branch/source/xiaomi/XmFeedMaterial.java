/*
 * Adapts one feed ad to DrawVideoMaterial. The ad must be a NativeAd, because the constructor
 * casts it. Video plays in a DouYinAdvVideoPlayView created on first use and bound to a
 * VideoController built at construction; pause and resume reach that view only once it exists.
 * registerView hands views to the SDK and turns clicks and impressions into AdLoadCallback calls.
 * Only video ads are usable: getMaterialType returns 15 for VIDEO and -1 otherwise, and
 * XmFeedLoader drops the -1 ones.
 */
package com.dallara.shadow.branch.source.xiaomi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.FeedAdType;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.nativead.NativeAd;
import com.dallara.fs.video.VideoController;
import com.dallara.shadow.base.IImageLoader;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.IMaterialInteractionListener;
import com.dallara.shadow.mediation.display.api.IMaterialView;
import com.dallara.shadow.mediation.source.DrawVideoMaterial;
import com.dallara.shadow.mediation.source.Image;
import com.dallara.shadow.mediation.source.InteractionAdapter;
import com.dallara.shadow.widget.DouYinAdvVideoPlayView;
import com.sylavex.cooperativestorelib.R;

import java.util.List;

public class XmFeedMaterial extends DrawVideoMaterial {

    public NativeAd nativeAd;

    public VideoController videoController;

    public DouYinAdvVideoPlayView playView;

    public XmFeedMaterial(ExpressAdInfo ad) {
        super(XmInfoConverter.convert(ad));
        // Throws ClassCastException if the ad is not a NativeAd.
        nativeAd = (NativeAd) ad;
        // One controller per material, built from the ad info with a null second argument.
        videoController = new VideoController(nativeAd.getAdInfo(), null);
    }

    @Override
    public View getTemplateMediaView(Context context) {
        // Created and bound once; later calls return the same view and ignore their context.
        if (null == playView) {
            playView = new DouYinAdvVideoPlayView(context);
            playView.bindVideo(nativeAd.getVideoData(), videoController);
        }
        return playView;
    }

    @Override
    public void bindAdLabel(ImageView imageView, int pos) {
        // A null imageView is ignored. Otherwise it is made visible first, then shows the label
        // image from its URL. The local adv_label drawable is used when the URL is empty or the
        // load fails. Loading is asynchronous, so the image changes after this method returns.
        if (null != imageView) {
            imageView.setVisibility(View.VISIBLE);
            AdBase baseAd = nativeAd.getAdInfo();
            String url = baseAd != null ? baseAd.getLabelUrl() : null;
            if (!TextUtils.isEmpty(url)) {
                AdManager.getInstance().loadImage(imageView.getContext(), url, new IImageLoader.Callback() {
                    @Override
                    public void onException(Exception paramException) {
                        imageView.setImageResource(R.drawable.adv_label);
                    }

                    @Override
                    public void onResourceReady(Drawable paramDrawable) {
                        imageView.setImageDrawable(paramDrawable);
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.adv_label);
            }
        }
    }

    @Override
    public void setVideoMute(boolean isMuted) {
        // The ad only offers a toggle, so it flips only when the state differs from isMuted.
        if (isMuted != nativeAd.getAdInfo().isMuted()) {
            nativeAd.getAdInfo().toggleMute();
        }
    }

    @Override
    public void bindMaterialView(IMaterialView view) {

    }

    @Override
    public int getAdvType() {
        // Fixed advert type 1 for every Xiaomi feed material.
        return 1;
    }

    @Override
    public String getCornermark() {
        AdBase baseAd = nativeAd.getAdInfo();
        // Uses the same label URL that bindAdLabel loads.
        return baseAd != null ? baseAd.getLabelUrl() : null;
    }

    @Override
    public List<Image> getImageList() {
        // No image list; these materials are video only.
        return null;
    }

    @Override
    public int getMaterialType() {
        if (nativeAd.getAdType() == FeedAdType.VIDEO) {
            return 15;
        }
        return -1;
    }

    @Override
    public void onPause() {
        // Does the same as pauseVideo; both do nothing before getTemplateMediaView has created the
        // view.
        if (null != playView) {
            playView.pausePlay();
        }
    }

    @Override
    public void onResume() {
        if (null != playView) {
            playView.resumePlay();
        }
    }

    @Override
    public void pauseVideo() {
        if (null != playView) {
            playView.pausePlay();
        }
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews, IMaterialInteractionListener listener) {
        // The interaction adapter is set and the view marked registered before the SDK receives
        // the views.
        setInteractionAdapter(new InteractionAdapter(this, listener));
        markViewRegistered();
        nativeAd.registerViews(container, clickViews, creativeViews, new ExpressAdInfo.InteractionListener() {
            @Override
            public void onAdClicked(View view, ExpressAdInfo gdtNativeAd) {
                // Ordinary clicks and creative clicks both report the same onAdClick.
                AdLoadCallback callback = getAdLoadCallback();
                if (null != callback) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onAdCreativeClick(View view, ExpressAdInfo gdtNativeAd) {
                AdLoadCallback callback = getAdLoadCallback();
                if (null != callback) {
                    callback.onAdClick();
                }
            }

            @Override
            public void onAdShow(ExpressAdInfo adInfo) {
                AdLoadCallback callback = getAdLoadCallback();
                if (null != callback) {
                    callback.onAdShow();
                }
            }
        });
    }

    @Override
    public void resumeVideo() {
        if (null != playView) {
            playView.resumePlay();
        }
    }
}
