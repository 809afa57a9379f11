package com.sylavex.ads2;

import android.content.Context;

/**
 * Screen sizes for ad slots, and the progress of the page's running download.
 */
public class ScreenUtil {
    /** Percent of the running H5 download (DownloadProgressRunnable writes it). */
    public static int progress;

    public static int px2dp(Context context, int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        return px2dp(context, px);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
