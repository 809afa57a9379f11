/*
 * Defines the material contract that the pool, loader and dispatcher depend on. Expiry and show
 * state decide whether a material may be served, and the priority is the bit mask that pool
 * lookups test. The Activity methods let ActivityBoundPool drop materials whose Activity is gone.
 * AbstractMaterial supplies defaults for most of these methods.
 */
package com.dallara.shadow.mediation.source;

import android.app.Activity;

import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.Ad2;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.report.DownloadReporter;

public interface AdMaterial extends Ad2 {
    int getMaterialType();

    boolean isDownload();

    boolean isShown();

    boolean isExpired();

    boolean supportsFormat(int format);

    Activity getActivity();

    void markUsed();

    /**
     * Only true calls markUsed; false leaves the last-used time unchanged.
     */
    default void markUsed(boolean used) {
        if (used) {
            markUsed();
        }
    }

    String getEcpmLevel();

    String getPackageName();

    /**
     * 返回素材绑定的广告id
     */
    String getAdId();

    boolean isActivityRequired();

    void setDownloadInfo(DownloadReporter downloadInfo);

    void setPriority(int priority);

    void registerDownloadListener(IDownloadListener listener);

    AdLoadCallback getEventListener();

    void setEventListener(AdLoadCallback listener);

    long getLastUsedTime();

    void recordShow();

    int getPriority();

    void setExtra(AdRequest info);

    void setLoaded(boolean loaded);

    void unregisterDownloadListener(IDownloadListener listener);

    String getAdSource();

    void setMuted(boolean muted);
}
