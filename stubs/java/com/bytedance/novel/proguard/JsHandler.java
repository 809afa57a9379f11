// Stand-in for the ByteDance novel SDK web bridge (not served): a handler of bridge methods and events.
package com.bytedance.novel.proguard;

import java.util.ArrayList;

public interface JsHandler {
    /** The bridge method names this handler answers. */
    ArrayList<String> getSupportName();

    void bindContext(JsContext jsContext);

    void onEvent(String event, String data);
}
