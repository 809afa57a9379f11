package com.dallara.fs;

/** Display styles of a feed ad, as sent by the server in "style". */
public final class AdStyle {
    public static final int LARGE_IMAGE = 1;
    public static final int GROUP_IMAGE = 2;
    public static final int SMALL_IMAGE = 3;
    public static final int VIDEO = 4;

    private AdStyle() {
    }
}
