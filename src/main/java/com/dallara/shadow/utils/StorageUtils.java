package com.dallara.shadow.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /** The app's external cache dir when mounted and writable, else its internal cache dir. */
    public static File getCacheDir(Context context) {
        File dir = null;
        try {
            dir = context.getExternalCacheDir();
        } catch (Exception ignored) {
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs()) || !dir.canWrite()) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
