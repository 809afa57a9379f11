// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): what the host gives the reader; here
// where the reader's tracking events go.
package com.bytedance.novel.proguard;

import org.json.JSONObject;

public interface ReaderDependency {
    default void onEvent(String event, JSONObject params) {
    }
}
