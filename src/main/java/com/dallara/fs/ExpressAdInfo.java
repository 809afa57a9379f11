/*
 * Declares what a host needs to show a feed ad with its own views: texts, pictures, style, source
 * and download flag, plus registerViewForInteraction, which takes the host's views and a listener
 * for clicks, creative clicks and shows.
 */
package com.dallara.fs;

import android.view.View;
import android.view.ViewGroup;

import com.dallara.fs.download.AdDownloadListener;

import java.util.List;

/** A loaded feed ad that the host renders with its own views. */
public interface ExpressAdInfo {
    void setDownloadListener(AdDownloadListener listener);

    boolean isExpired();

    String getTitle();

    String getDesc();

    List<AdImage> getImageList();

    int getAdStyle();

    String getSource();

    boolean isDownload();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    interface InteractionListener {
        void onAdClicked(View view, ExpressAdInfo ad);

        void onAdCreativeClick(View view, ExpressAdInfo ad);

        void onAdShow(ExpressAdInfo ad);
    }

    /**
     * Adds no methods; registerViewForInteraction asks for this type rather than the base
     * listener.
     */
    interface AdInteractionListener extends InteractionListener {
    }
}
