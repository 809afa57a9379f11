// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): told when a presenter's data changes.
package com.bytedance.novel.proguard;

public interface DataListener<T> {
    void onDataChanged(T data);
}
