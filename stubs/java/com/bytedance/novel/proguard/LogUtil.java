// Stand-in for the ByteDance novel SDK web bridge (not served): log helper.
package com.bytedance.novel.proguard;

import android.util.Log;

public class LogUtil {
    public static String tag(String name) {
        return "NovelSdk." + name;
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
