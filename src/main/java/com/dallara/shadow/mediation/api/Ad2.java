package com.dallara.shadow.mediation.api;

import com.dallara.shadow.mediation.source.AdRequest;
import com.dallara.shadow.mediation.source.Image;

import java.util.List;
import java.util.Map;

/**
 * An ad as the reports see it: its request record, its creative fields and its counters.
 */
public interface Ad2 extends Material {
    AdRequest getRequest();

    AdRequest getExtra();

    String getAdUrl();

    String getTitle();

    String getDesc();

    /** Counts one click; getClickCount then includes it. */
    void markReported();

    int getClickCount();

    /** True when the material was served from the pool rather than fresh from a source. */
    boolean isFromQueue();

    String getAdId();

    int getImageMode();

    List<Image> getImageList();

    String getIconUrl();

    String getVideoUrl();

    String getEndCardUrl();

    String getAppName();

    String getPackageName();

    String getDownloadUrl();

    Map<String, String> getExtras();

    int getLoadCount();

    Map<String, String> getParams();

    void increaseLoadCount();

    boolean isLoaded();
}
