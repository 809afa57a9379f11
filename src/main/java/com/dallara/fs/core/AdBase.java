/*
 * Turns one server ad object into plain fields that the getters hand out; until parse runs, text
 * fields are null, numbers zero and the URL arrays null. Each event's tracking URLs are kept as a
 * string array, and any extra report codes go in a map from code to URL list. The array getters
 * hand out copies, while the image list, report map and AdSize are the live objects. Expiry is
 * measured from when the object was built, not from when parse ran.
 */
package com.dallara.fs.core;

import com.dallara.fs.AdCreative;
import com.dallara.fs.AdImage;
import com.dallara.fs.AdSize;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * One ad as the server sent it: creative (texts, pictures, video), actions (landing page, deep
 * link, download), reward-screen style and the tracking URLs of each event. The feed answer
 * gives {@link AdData}s, the union answer {@link AdItem}s; both read the same JSON keys.
 */
public class AdBase {
    /** Default life of a loaded ad when the server sends no "expire" (ms). */
    public static final long DEFAULT_TTL = 30 * 60 * 1000L;

    private String adId, title, description, iconUrl, appName, packageName, deepLink, downloadUrl,
            landingPageUrl, labelUrl, videoUrl, reqId, source, trackingUrl, webCallbackParams,
            requestUrl, name, reqUrl;
    /**
     * Each of these is zero when its key is missing, since optInt falls back to 0.
     */
    private int adStyle, rewardStyle, duration, ratingCount, peopleCount;
    private boolean download, success = true, backReport, muted, used;
    /**
     * loadTime is taken at construction, so isExpired counts from then; ttl is in milliseconds, 30
     * minutes unless the answer gives "expire".
     */
    private long loadTime = System.currentTimeMillis(), ttl = DEFAULT_TTL, clickTime;
    private final List<AdImage> images = new ArrayList<>();
    private String[] fillUrls, showUrls, clickUrls, downloadStartUrls, downloadFinishUrls,
            installStartUrls, installFinishUrls;
    /**
     * Maps each report code from the "reports" object to its URLs; hasReportCode only checks that
     * the key is present.
     */
    private final HashMap<String, List<String>> reportUrlMap = new HashMap<>();
    /**
     * One holder per ad, handed out as is by getAdSize, so callers write the size and touch points
     * into this same object.
     */
    private final AdSize adSize = new AdSize();
    private AdCreative creative;

    /** Fills the fields from one ad object of a server answer. */
    public void parse(JSONObject o) {
        adId = o.optString("adid", null);
        title = o.optString("title", null);
        description = o.optString("desc", null);
        iconUrl = o.optString("icon", null);
        appName = o.optString("appname", null);
        packageName = o.optString("packagename", null);
        deepLink = o.optString("deeplink", null);
        downloadUrl = o.optString("downloadurl", null);
        landingPageUrl = o.optString("url", null);
        labelUrl = o.optString("label", null);
        videoUrl = o.optString("video", null);
        reqId = o.optString("reqid", null);
        source = o.optString("source", null);
        trackingUrl = o.optString("trackingurl", null);
        webCallbackParams = o.optString("webcallback", null);
        requestUrl = o.optString("clienturl", null);
        name = o.optString("name", null);
        reqUrl = o.optString("requrl", null);
        adStyle = o.optInt("style");
        rewardStyle = o.optInt("rewardstyle");
        duration = o.optInt("duration");
        ratingCount = o.optInt("rating");
        peopleCount = o.optInt("people");
        // Either signal makes it a download: "isdownload" 0 with a non-empty "downloadurl" still
        // gives true, while an empty URL with "isdownload" 0 gives false.
        download = o.optInt("isdownload") == 1 || (downloadUrl != null && !downloadUrl.isEmpty());
        backReport = o.optInt("isbackreport") == 1;
        // Only an answer carrying "expire" replaces the default: 60000 ends the ad one minute
        // after the object was built, and a value optLong cannot read gives 0, so the ad is
        // expired from the next millisecond on.
        if (o.has("expire")) {
            ttl = o.optLong("expire");
        }
        JSONArray imgs = o.optJSONArray("imgs");
        // A missing array skips the loop, and entries that are not objects are dropped, so image
        // positions can differ from the JSON's.
        for (int i = 0; imgs != null && i < imgs.length(); i++) {
            JSONObject img = imgs.optJSONObject(i);
            if (img != null) {
                // Each call of parse appends to this list, so parsing twice holds the images
                // twice.
                images.add(AdImage.fromJson(img));
            }
        }
        // Missing event lists become empty arrays, so after parse these fields are never null.
        fillUrls = strings(o.optJSONArray("fill"));
        showUrls = strings(o.optJSONArray("show"));
        clickUrls = strings(o.optJSONArray("click"));
        downloadStartUrls = strings(o.optJSONArray("dlstart"));
        downloadFinishUrls = strings(o.optJSONArray("dlfinish"));
        installStartUrls = strings(o.optJSONArray("inststart"));
        installFinishUrls = strings(o.optJSONArray("instfinish"));
        JSONObject reports = o.optJSONObject("reports");
        if (reports != null) {
            // Every key becomes a code; a key whose value is not an array maps to an empty list.
            for (Iterator<String> it = reports.keys(); it.hasNext(); ) {
                String code = it.next();
                String[] urls = strings(reports.optJSONArray(code));
                List<String> list = new ArrayList<>();
                for (String u : urls) {
                    list.add(u);
                }
                reportUrlMap.put(code, list);
            }
        }
    }

    /**
     * Reads by position: null gives an empty array, and a non-string element such as 5 is written
     * as its text "5".
     */
    static String[] strings(JSONArray a) {
        if (a == null) {
            return new String[0];
        }
        String[] out = new String[a.length()];
        for (int i = 0; i < out.length; i++) {
            out[i] = a.optString(i);
        }
        return out;
    }

    public String getAdId() { return adId; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getIconUrl() { return iconUrl; }
    public String getAppName() { return appName; }
    public String getPackageName() { return packageName; }
    public String getDeepLink() { return deepLink; }
    public boolean hasDeepLink() { return deepLink != null && !deepLink.isEmpty(); }
    public String getDownloadUrl() { return downloadUrl; }
    public String getLandingPageUrl() { return landingPageUrl; }
    public String getLabelUrl() { return labelUrl; }
    public String getCornermarkUrl() { return labelUrl; }
    public String getVideoUrl() { return videoUrl; }
    public int getAdStyle() { return adStyle; }
    /** Style of the reward-video screen (cover and end card), 0..14. */
    public int getRewardStyle() { return rewardStyle; }
    /** Video length in seconds as the server gives it. */
    public int getDuration() { return duration; }
    public int getRatingCount() { return ratingCount; }
    public int getPeopleCount() { return peopleCount; }
    public boolean isDownload() { return download; }
    /**
     * This getter and getImageList return the same live list.
     */
    public List<AdImage> getImages() { return images; }
    public List<AdImage> getImageList() { return images; }

    /** Picture for the small icon places: the icon, else the first image. */
    public String getImageUrl() {
        if (iconUrl != null && !iconUrl.isEmpty()) {
            return iconUrl;
        }
        // An empty icon counts as missing; with no images either, the result is null.
        return images.isEmpty() ? null : images.get(0).getUrl();
    }

    /**
     * With ttl 1800000 and loadTime 1000, the ad turns expired once the clock passes 1801000;
     * exactly 1801000 still counts as fresh.
     */
    public boolean isExpired() { return System.currentTimeMillis() - loadTime > ttl; }
    public boolean isMuted() { return muted; }
    public void toggleMute() { muted = !muted; }
    public boolean isUsed() { return used; }
    public void markUsed() { used = true; }
    public void setAdSlot(AdCreative slot) { creative = slot; }
    public AdCreative getCreative() { return creative; }

    // report side
    public String getReqId() { return reqId; }
    public String getSource() { return source; }
    public String getTrackingUrl() { return trackingUrl; }
    public String getWebCallbackParams() { return webCallbackParams; }
    public long getClickTime() { return clickTime; }
    public void setClickTime(long time) { clickTime = time; }
    public String getRequestUrl() { return requestUrl; }
    public String getName() { return name; }
    public String getReqUrl() { return reqUrl; }
    public boolean isSuccess() { return success; }
    public boolean isBackReport() { return backReport; }
    public AdSize getAdSize() { return adSize; }
    /**
     * These copies keep a caller's change to an array out of later reports; null comes back only
     * before parse.
     */
    public String[] getFillUrls() { return fillUrls == null ? null : fillUrls.clone(); }
    public String[] getShowUrls() { return showUrls == null ? null : showUrls.clone(); }
    public String[] getClickUrls() { return clickUrls == null ? null : clickUrls.clone(); }
    public String[] getDownloadStartUrls() { return downloadStartUrls == null ? null : downloadStartUrls.clone(); }
    public String[] getDownloadFinishUrls() { return downloadFinishUrls == null ? null : downloadFinishUrls.clone(); }
    public String[] getInstallStartUrls() { return installStartUrls == null ? null : installStartUrls.clone(); }
    public String[] getInstallFinishUrls() { return installFinishUrls == null ? null : installFinishUrls.clone(); }
    public boolean hasReportCode(String code) { return reportUrlMap.containsKey(code); }
    /**
     * The live map, unlike the URL array getters that hand out copies.
     */
    public HashMap<String, List<String>> getReportUrlMap() { return reportUrlMap; }
}
