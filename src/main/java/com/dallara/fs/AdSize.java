package com.dallara.fs;

/** Size of the ad view and the last touch points on it, used to fill report URL macros. */
public class AdSize {
    private int width, height, downX, downY, upX, upY;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTouch(int downX, int downY, int upX, int upY) {
        this.downX = downX;
        this.downY = downY;
        this.upX = upX;
        this.upY = upY;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getDownX() { return downX; }
    public int getDownY() { return downY; }
    public int getUpX() { return upX; }
    public int getUpY() { return upY; }
}
