/*
 * Immutable image URL with its size. The one-argument constructor sets width and height to 0.
 */
package com.dallara.shadow.mediation.source;

public class Image {
    public final String url;
    public final int width;
    public final int height;

    public Image(String url) {
        this(url, 0, 0);
    }

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
