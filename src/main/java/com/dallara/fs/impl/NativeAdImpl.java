/*
 * Presents one AdBase model as a feed ad that can also open full screen. Most getters pass
 * straight through to the model; getAdType maps the model's style to VIDEO or IMAGE, and
 * getVideoData asks a VideoController for the cached or network address. registerViews wires click
 * handlers onto the caller's views and reports the show once per object. show hands the model, a
 * ShowAdapter around the caller's listener and the current download listener to
 * RewardVideoActivity, so setDownloadListener must be called before show for the player to receive
 * that listener.
 */
package com.dallara.fs.impl;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dallara.fs.AdImage;
import com.dallara.fs.AdStyle;
import com.dallara.fs.ExpressAdInfo;
import com.dallara.fs.FeedAdType;
import com.dallara.fs.FullScreenVideoMaterial;
import com.dallara.fs.core.AdBase;
import com.dallara.fs.download.AdDownloadListener;
import com.dallara.fs.nativead.NativeAd;
import com.dallara.fs.video.VideoController;
import com.dallara.fs.video.reward.RewardVideoActivity;

import java.util.List;

/** The SDK's feed ad; it can also be shown full screen. */
public class NativeAdImpl implements NativeAd, FullScreenVideoMaterial {
    protected final AdBase ad;
    protected AdDownloadListener downloadListener;
    /**
     * Set by the first registerViews call that has a container; it keeps the show report to at
     * most one per object.
     */
    private boolean shown;

    public NativeAdImpl(AdBase ad) {
        this.ad = ad;
    }

    public AdBase getAdBase() { return ad; }
    @Override public AdBase getAdInfo() { return ad; }
    /**
     * Falls back to "xm" when the model has no source, whereas getSource returns null in that
     * case.
     */
    public String getPlatformName() { return ad.getSource() != null ? ad.getSource() : "xm"; }
    @Override public List<AdImage> getImageList() { return ad.getImageList(); }
    @Override public boolean isExpired() { return ad.isExpired(); }
    @Override public String getTitle() { return ad.getTitle(); }
    @Override public String getDesc() { return ad.getDescription(); }
    @Override public int getAdStyle() { return ad.getAdStyle(); }
    @Override public String getSource() { return ad.getSource(); }
    @Override public boolean isDownload() { return ad.isDownload(); }
    @Override public String getVideoData() { return new VideoController(ad, null).getPlayUrl(); }

    @Override
    public int getAdType() {
        // Every style other than AdStyle.VIDEO counts as an image ad.
        return ad.getAdStyle() == AdStyle.VIDEO ? FeedAdType.VIDEO : FeedAdType.IMAGE;
    }

    @Override
    public void setDownloadListener(AdDownloadListener listener) {
        downloadListener = listener;
        // Download ads get onIdle at once so the caller can draw the initial button state; passing
        // null clears the field.
        if (listener != null && ad.isDownload()) {
            listener.onIdle();
        }
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        registerViews(container, clickViews, creativeViews, listener);
    }

    @Override
    public void registerViews(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                              final ExpressAdInfo.InteractionListener listener) {
        bind(clickViews, listener, false);
        bind(creativeViews, listener, true);
        // A null container still binds the clicks but leaves shown false, so a later call with a
        // container still reports the show.
        if (container != null && !shown) {
            shown = true;
            AdActions.reportShow(ad);
            if (listener != null) {
                listener.onAdShow(this);
            }
        }
    }

    private void bind(List<View> views, final ExpressAdInfo.InteractionListener listener, final boolean creative) {
        if (views == null) {
            return;
        }
        for (View v : views) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is reported on every tap, whether or not a listener was given.
                    AdActions.click(view.getContext(), ad);
                    if (listener == null) {
                        return;
                    }
                    if (creative) {
                        listener.onAdCreativeClick(view, NativeAdImpl.this);
                    } else {
                        listener.onAdClicked(view, NativeAdImpl.this);
                    }
                }
            });
        }
    }

    /** Shows the ad on the full-screen player. */
    @Override
    public void show(Activity activity, final ShowListener listener) {
        RewardVideoActivity.start(activity, ad, new RewardVideoActivity.ShowAdapter(listener), downloadListener);
    }
}
