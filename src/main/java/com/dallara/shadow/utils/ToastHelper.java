/*
 * Keeps the screen size that overlay toasts lay out against, normalised to portrait, and passes
 * toast requests on to ToastUtils2.
 */
package com.dallara.shadow.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.dallara.shadow.toast.ToastUtils2;

public class ToastHelper {
    /** Screen size the overlay toasts lay out against (portrait width and height, px). */
    public static int windowWidth;
    public static int windowHeight;

    public static void applyWindowSize(Context context, int width, int height) {
        // A non-positive width or height is treated as unknown, so both are taken from the display
        // metrics instead.
        if (width <= 0 || height <= 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // In landscape the shorter side becomes the width and the longer one the height, e.g.
        // 2400×1080 gives windowWidth 1080 and windowHeight 2400; in portrait the values are kept
        // as given.
        windowWidth = landscape ? Math.min(width, height) : width;
        windowHeight = landscape ? Math.max(width, height) : height;
    }

    /** Shows a toast from any thread. */
    public static void show(Context context, String msg, int length) {
        ToastUtils2.showSafely(context, msg, length);
    }
}
