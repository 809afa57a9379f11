// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): something that frees its resources.
package com.bytedance.novel.proguard;

public interface Releasable {
    void release();
}
