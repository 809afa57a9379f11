/*
 * Holds the base state and defaults for a cached ad material. It records when the material was
 * created, for a 30-minute expiry, and keeps a priority bit mask that the pool matches against. It
 * also keeps show, click and load counters and download listeners wrapped in WeakReferent. Content
 * getters return null here, and subclasses override them to supply real values. setEventListener
 * passes the listener to a MaterialEventDispatcher, and getEventListener returns that dispatcher
 * rather than the listener, so shows and clicks pass through its reporting first. Request-derived
 * values such as the ad id, source and eCPM level are read from the AdRequest given to setExtra.
 */
package com.dallara.shadow.mediation.source;

import android.app.Activity;
import android.os.SystemClock;

import com.dallara.shadow.base.WeakReferent;
import com.dallara.shadow.mediation.api.AdLoadCallback;
import com.dallara.shadow.mediation.api.DownloadStatus;
import com.dallara.shadow.mediation.api.IDownloadListener;
import com.dallara.shadow.mediation.report.DownloadReporter;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class AbstractMaterial implements AdMaterial {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, or 30 minutes; isExpired compares this against the time
     * elapsed since createTime.
     */
    public final long cacheTimeoutMs = 30 * 60 * 1000;
    /**
     * AdPool tests this bit mask with a bitwise AND. The default of 4 matches lookups with mask 4
     * (AdLoader.loadMaterials) but not mask 3 (loadWithConfig), because 4 & 3 = 0.
     */
    public int priority = 0x4;
    public long lastUsedTime;
    public String adId;
    public int showCount;
    public String sourceName;
    /**
     * Captured once at construction from the elapsed-realtime clock, which keeps counting through
     * deep sleep and ignores wall-clock changes, so expiry is measured from creation.
     */
    public long createTime = SystemClock.elapsedRealtime();
    public DownloadReporter downloadInfo;
    /**
     * Created on the first registerDownloadListener call and null until then; getDownloadListeners
     * returns it as is, including null.
     */
    public HashSet<WeakReferent<IDownloadListener>> downloadListeners;
    public int loadCount;
    public boolean loaded;
    public String uuid = UUID.randomUUID().toString();
    /**
     * Each material gets its own dispatcher, so the dispatcher's first-show flag limits show
     * recording and reporting to once per material.
     */
    public MaterialEventDispatcher eventDispatcher = new MaterialEventDispatcher(this);
    public DownloadStatus downloadStatus;
    public AdRequest extra;
    public int clickCount;
    /** The listener last set through setEventListener (the dispatcher forwards to it). */
    public AdLoadCallback eventListener;

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDownloadStatus(DownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @Override
    public void setEventListener(AdLoadCallback listener) {
        // The listener is kept both here and in the dispatcher, but getEventListener returns the
        // dispatcher, not this field.
        eventListener = listener;
        eventDispatcher.setListener(listener);
    }

    /** Names the network materials use for setEventListener, getEventListener and recordShow. */
    public void setInteractionAdapter(AdLoadCallback listener) {
        setEventListener(listener);
    }

    public void setInteractionListener(AdLoadCallback listener) {
        setEventListener(listener);
    }

    /**
     * Returns the dispatcher, not the listener that was passed in.
     */
    public AdLoadCallback getAdLoadCallback() {
        return getEventListener();
    }

    /**
     * Both of these count as a show: isShown becomes true, and AdPool drops the material on its
     * next scan.
     */
    public void onRegisterView() {
        recordShow();
    }

    public void markViewRegistered() {
        recordShow();
    }

    @Override
    public AdRequest getRequest() {
        return extra;
    }

    /**
     * Increments the same counter that getClickCount returns.
     */
    @Override
    public void markReported() {
        clickCount++;
    }

    @Override
    public int getClickCount() {
        return clickCount;
    }

    /** Set when the material was handed out from the pool (AdLoader marks it loaded). */
    @Override
    public boolean isFromQueue() {
        return loaded;
    }

    @Override
    public int getImageMode() {
        return getMaterialType();
    }

    @Override
    public String getAdUrl() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getEndCardUrl() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getDownloadUrl() {
        return null;
    }

    @Override
    public Map<String, String> getExtras() {
        return getParams();
    }

    @Override
    public String getEcpmLevel() {
        // Returns null until setExtra supplies a request; getAdId and getAdSource behave the same
        // way.
        return extra != null ? extra.ecpmLevel : null;
    }

    /** The image list of a MaterialData: its image url, if any. */
    public static List<Image> imagesOf(com.dallara.shadow.mediation.api.MaterialData data) {
        // Returns an empty list, never null, when data is null or its image url is null or empty.
        List<Image> images = new java.util.ArrayList<>();
        if (data != null && data.getImageUrl() != null && data.getImageUrl().length() > 0) {
            images.add(new Image(data.getImageUrl()));
        }
        return images;
    }

    @Override
    public void setDownloadInfo(DownloadReporter downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void setExtra(AdRequest extra) {
        this.extra = extra;
    }

    @Override
    public void setLoaded(boolean loaded) {
        // AdLoader sets this to true when it hands the material out; both isFromQueue and isLoaded
        // report this flag.
        this.loaded = loaded;
    }

    @Override
    public void setMuted(boolean muted) {
        // nothing to do
    }

    @Override
    public boolean supportsFormat(int format) {
        // Formats 1 and 2 need at least one image, format 4 needs at least three, format 8 needs
        // material type 5, and any other value is unsupported. With the null image list returned
        // by this class, only format 8 can succeed unless a subclass overrides getImageList.
        List<Image> images = getImageList();
        switch (format) {
            case 1:
                return images != null && images.size() > 0;
            case 2:
                return images != null && images.size() > 0;
            case 4:
                return images != null && images.size() >= 3;
            case 8:
                return getMaterialType() == 5;
            default:
                return false;
        }
    }

    @Override
    public boolean isExpired() {
        // The comparison is strictly greater, so a material exactly 1,800,000 ms old is still
        // usable. Example: created at 10,000 ms and checked at 1,810,001 ms, the difference is
        // 1,800,001 and the material is expired.
        return SystemClock.elapsedRealtime() - createTime > cacheTimeoutMs;
    }

    @Override
    public AdLoadCallback getEventListener() {
        // Callers receive the dispatcher, so a show or click is recorded and reported before it
        // reaches the listener given to setEventListener.
        return eventDispatcher;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    public HashSet<WeakReferent<IDownloadListener>> getDownloadListeners() {
        return downloadListeners;
    }

    @Override
    public int getLoadCount() {
        return loadCount;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public void increaseLoadCount() {
        loadCount++;
    }

    @Override
    public boolean isShown() {
        return showCount > 0;
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void markUsed() {
        // AdPool.obtainDefault and hasUsableMaterial treat a material stamped within the last 100
        // ms as not ready.
        this.lastUsedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public String getAdId() {
        return extra != null ? extra.adId : null;
    }

    @Override
    public boolean isActivityRequired() {
        return false;
    }

    @Override
    public void registerDownloadListener(IDownloadListener listener) {
        if (listener == null) {
            return;
        }
        // Null listeners are ignored above; the set is allocated on the first real registration.
        if (downloadListeners == null) {
            downloadListeners = new HashSet<>();
        }
        // Whether registering the same listener twice adds a second entry depends on how
        // WeakReferent defines equality.
        downloadListeners.add(new WeakReferent(listener));
    }

    @Override
    public long getLastUsedTime() {
        return lastUsedTime;
    }

    @Override
    public void recordShow() {
        // Any count above zero makes isShown true, after which AdPool obtain, contains and
        // evictOne treat the material as discardable.
        showCount++;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void unregisterDownloadListener(IDownloadListener listener) {
        if (listener == null) {
            return;
        }
        if (downloadListeners == null) {
            return;
        }
        // Removal builds a fresh wrapper, so it finds the stored entry only through WeakReferent
        // equality.
        downloadListeners.remove(new WeakReferent(listener));
    }

    @Override
    public AdRequest getExtra() {
        return extra;
    }

    @Override
    public String getAdSource() {
        return extra != null ? extra.adSource : null;
    }
}
