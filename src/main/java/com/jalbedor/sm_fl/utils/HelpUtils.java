/*
 * Throttles clicks across the whole app with one shared timestamp.
 */
package com.jalbedor.sm_fl.utils;

public class HelpUtils {
    private static long lastClickTime;

    /**
     * 防连点：距上次放行不足 1 秒返回 false
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Returns true to let a click through. For example, after a click passes at 10,000 ms, a
        // call at 10,600 ms returns false without resetting the time, and one at 11,000 ms passes.
        if (now - lastClickTime >= 1000) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
