// Stand-in for the ByteDance novel SDK reader internals (com.bytedance.novel.proguard, not served): the listeners of a presenter; set() hands
// the value to each. A sticky list also hands the last value to a listener added later.
package com.bytedance.novel.proguard;

import java.util.ArrayList;
import java.util.List;

public class ListenerList<T> implements Releasable {
    private final boolean sticky;
    private final List<DataListener<T>> listeners = new ArrayList<>();
    private T last;
    private boolean hasLast;

    public ListenerList(boolean sticky) {
        this.sticky = sticky;
    }

    public void add(DataListener<T> listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (sticky && hasLast) {
            listener.onDataChanged(last);
        }
    }

    public void remove(DataListener<T> listener) {
        listeners.remove(listener);
    }

    public void set(T value) {
        last = value;
        hasLast = true;
        for (DataListener<T> l : new ArrayList<>(listeners)) {
            l.onDataChanged(value);
        }
    }

    public int size() {
        return listeners.size();
    }

    @Override
    public void release() {
        listeners.clear();
        last = null;
        hasLast = false;
    }
}
