/*
 * Describes one ad's creative fields as plain getter and setter pairs that an implementation backs
 * with storage. Default methods read or write those same fields under other names, so code using
 * either name reaches the same value. A few defaults go further: getInteractionType derives a
 * value, setSubtitle and setIconTitle keep a value that is already set, and some setters discard
 * their input because no field backs it.
 */
package com.dallara.shadow.mediation.api;

/**
 * Network-neutral creative fields of one ad. Holders implement the plain fields; the other names
 * the materials and converters use map onto them.
 */
public interface MaterialData {
    int getSourceType();

    void setSourceType(int type);

    String getTitle();

    void setTitle(String text);

    String getDesc();

    void setDesc(String text);

    String getIconUrl();

    void setIconUrl(String url);

    String getImageUrl();

    void setImageUrl(String url);

    String getActionUrl();

    void setActionUrl(String url);

    String getActionText();

    void setActionText(String text);

    String getDeeplinkUrl();

    void setDeeplinkUrl(String url);

    String getCornerMark();

    void setCornerMark(String url);

    String getMaterialId();

    void setMaterialId(String id);

    String getAppName();

    void setAppName(String name);

    String getDownloadUrl();

    void setDownloadUrl(String url);

    default String getButtonText() {
        return getActionText();
    }

    default String getDeepLink() {
        return getDeeplinkUrl();
    }

    default String getCoverUrl() {
        return getImageUrl();
    }

    default String getUnitId() {
        return getMaterialId();
    }

    default int getAdType() {
        return getSourceType();
    }

    /** 4 (download) when the ad carries a download url, else 3 (landing page). */
    default int getInteractionType() {
        // getDownloadUrl is called twice, so an implementation should return the same value both
        // times.
        return getDownloadUrl() != null && getDownloadUrl().length() > 0 ? 4 : 3;
    }

    /**
     * No field backs this; it returns null unless an implementation overrides it, as do
     * getExtraInfo and getVideoUrl.
     */
    default String getPlatformName() {
        return null;
    }

    default String getAdvertiser() {
        // The advertiser and the app name are the same field.
        return getAppName();
    }

    default String getExtraInfo() {
        return null;
    }

    default String getVideoUrl() {
        return null;
    }

    default void setMaterialType(int type) {
        setSourceType(type);
    }

    default void setDescription(String text) {
        setDesc(text);
    }

    default void setSubtitle(String text) {
        // Only fills a null description; for example, setDesc("A") then setSubtitle("B") leaves
        // "A". An empty string counts as set.
        if (getDesc() == null) {
            setDesc(text);
        }
    }

    /**
     * Discards its argument because no field backs it; setPackageName and setAppVersion do the
     * same.
     */
    default void setSource(String source) {
    }

    /** Takes a JSON array of urls and keeps the first as the image. */
    default void setImageUrls(String jsonArray) {
        // Malformed JSON is swallowed and leaves the image url as it was, and so does an empty
        // array.
        try {
            org.json.JSONArray array = new org.json.JSONArray(jsonArray);
            if (array.length() > 0) {
                // Later entries are ignored; ["a","b"] sets the image url to "a".
                setImageUrl(array.optString(0));
            }
        } catch (Exception ignored) {
        }
    }

    default void setIconTitle(String text) {
        // Only fills a null app name, in the same way that setSubtitle fills only a null
        // description.
        if (getAppName() == null) {
            setAppName(text);
        }
    }

    default void setIconImageUrl(String url) {
        setIconUrl(url);
    }

    default void setPackageName(String packageName) {
    }

    default void setAppVersion(String version) {
    }

    default void setDeepLink(String url) {
        setDeeplinkUrl(url);
    }

    default void setLandingPageUrl(String url) {
        setActionUrl(url);
    }
}
