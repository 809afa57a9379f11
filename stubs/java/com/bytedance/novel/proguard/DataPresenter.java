// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): holds one data object and tells listeners.
package com.bytedance.novel.proguard;

public interface DataPresenter<T extends ReaderData> {
    void addListener(DataListener<T> listener);

    void removeListener(DataListener<T> listener);

    void setData(T data);

    T getData();
}
