// Stand-in for the ByteDance novel SDK web bridge (not served): shared Gson.
package com.bytedance.novel.proguard;

import com.google.gson.Gson;

public class GsonHolder {
    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
