/*
 * Contract for a loaded reward video. show returns a boolean and sends playback events and the
 * reward outcome to the listener. The getters expose the creative's text, media URLs, links and
 * interaction type.
 */
package com.dallara.shadow.mediation.source;

import android.app.Activity;

import com.dallara.shadow.mediation.api.IRewardVideoListener;

import java.util.List;

public interface IRewardVideoMaterial extends AdMaterial {
    /** Shows the video; events and the reward result go to the listener. */
    boolean show(Activity activity, IRewardVideoListener listener);

    int getInteractionType();

    String getUnitId();

    String getButtonText();

    String getVideoUrl();

    String getCoverUrl();

    String getAppName();

    String getDesc();

    List<Image> getImageList();

    String getTitle();

    String getActionUrl();

    String getDeepLink();
}
