// Stand-in for the ByteDance novel SDK web bridge (not served): the call a bridge method answers.
package com.bytedance.novel.proguard;

public interface BridgeContext {
    void respond(BridgeResult result);
}
