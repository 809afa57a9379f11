// Stand-in for the ByteDance novel SDK web bridge (not served): a request a page may have prefetched.
package com.bytedance.novel.proguard;

import com.google.gson.JsonObject;

public class FetchRequest {
    public final String path;
    public final String method;
    public final JsonObject params;

    public FetchRequest(String path, String method, JsonObject params) {
        this.path = path;
        this.method = method;
        this.params = params;
    }
}
