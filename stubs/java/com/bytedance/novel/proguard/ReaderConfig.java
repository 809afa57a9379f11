// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): reader settings; whether reading
// progress is recorded, and the last position read.
package com.bytedance.novel.proguard;

public interface ReaderConfig {
    boolean isRecordProgress();

    int getLastPosition();

    void setLastPosition(int position);
}
