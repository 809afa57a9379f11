package com.branolio.calculator.util;

import android.content.Context;

/**
 * The rating prompt is asked at most once a month: the first check (and any check 30 or more days
 * after the last prompt) answers true and records the time.
 */
public class DateUtil {
    static final String KEY = "rate_prompt_time";
    private static final long MONTH = 30L * 24 * 60 * 60 * 1000;

    public static boolean isOnOneMonth(Context context) {
        long last = (Long) SPUtil.get(context, KEY, 0L);
        long now = System.currentTimeMillis();
        if (last == 0L || now - last >= MONTH) {
            SPUtil.put(context, KEY, now);
            return true;
        }
        return false;
    }
}
