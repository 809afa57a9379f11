// Stand-in for the CSJ (Pangle) ad SDK (not served): an ad image; the stand-in's images are blank placeholders without
// a URL.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final int width;
    private final int height;
    private final String imageUrl;
    private final double duration;

    TTImage(int width, int height, String imageUrl, double duration) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
        this.duration = duration;
    }

    public String getImageUrl() { return imageUrl; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean isValid() { return imageUrl != null && width > 0 && height > 0; }
    public double getDuration() { return duration; }
}
