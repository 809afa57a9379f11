package com.dallara.fs.utils;

public final class PackageUtils {
    private PackageUtils() {
    }

    /** True for null, empty and blank text. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
