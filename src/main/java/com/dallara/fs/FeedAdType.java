package com.dallara.fs;

/** Kinds of native feed ad returned by NativeAd.getAdType(). */
public final class FeedAdType {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    private FeedAdType() {
    }
}
