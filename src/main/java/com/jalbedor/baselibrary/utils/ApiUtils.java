/*
 * Joins the event arguments into one message and passes it to a single shared SmReport, created
 * lazily, but only after the consent flag has been stored.
 */
package com.jalbedor.baselibrary.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 事件打点入口：同意隐私政策之后才上报，失败的会缓存并在下次成功时重传
 */
public class ApiUtils {
    private static SmReport smReport;

    /**
     * @param args 事件名，后面可跟 1~2 个参数，以 "_" 连接上报
     */
    public static void report(String... args) {
        if (args == null || args.length == 0 || !SPStaticUtils.getBoolean("KEY_IS_SHOW_PRIVACYDIALOG", false)) {
            return;
        }
        // e.g. ("open", "home", "3") becomes "open_home_3".
        String msg = TextUtils.join("_", args);
        try {
            getReport().report(msg, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one SmReport.
     */
    static synchronized SmReport getReport() {
        if (smReport == null) {
            smReport = new SmReport();
        }
        return smReport;
    }
}
