package com.dallara.fs;

import org.json.JSONObject;

/** One picture of an ad: its address and pixel size. */
public class AdImage {
    private final String url;
    private final int width;
    private final int height;

    public AdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /** Reads {"src": url, "w": width, "h": height}. */
    public static AdImage fromJson(JSONObject o) {
        return new AdImage(o.optString("src", null), o.optInt("w"), o.optInt("h"));
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
