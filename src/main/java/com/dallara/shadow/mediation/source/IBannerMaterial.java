package com.dallara.shadow.mediation.source;

import android.app.Activity;

import java.util.List;

public interface IBannerMaterial extends AdMaterial {
    String getPlatformName();

    String getCoverUrl();

    String getAdvertiser();

    String getButtonText();

    int getAdType();

    String getActionUrl();

    String getExtraInfo();

    String getAppName();

    String getDesc();

    List<Image> getImageList();

    String getTitle();

    /** Shows the banner over the activity at (x, y) with the given gravity. */
    void show(Activity activity, int x, int y, int gravity, boolean belowStatusBar);

    void dismiss();
}
