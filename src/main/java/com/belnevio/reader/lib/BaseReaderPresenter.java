package com.belnevio.reader.lib;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.novel.proguard.DataListener;
import com.bytedance.novel.proguard.DataPresenter;
import com.bytedance.novel.proguard.ListenerList;
import com.bytedance.novel.proguard.ReaderComponent;
import com.bytedance.novel.proguard.ReaderData;

/**
 * Base for presenters that hold one data object and notify listeners. attach binds the client
 * before onAttach runs. detach releases the listeners and clears the client.
 */
public abstract class BaseReaderPresenter<T extends ReaderData> implements DataPresenter<T>, ReaderComponent {
    protected ReaderClient readerClient;
    protected T data;
    protected final ListenerList<T> listeners = new ListenerList<>(true);

    @Override
    public void attach(ReaderClient readerClient) {
        this.readerClient = readerClient;
        onAttach();
    }

    @Override
    public void removeListener(DataListener<T> listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void addListener(DataListener listener) {
        this.listeners.add(listener);
    }

    protected void onAttach() {
    }

    /**
     * A null value skips the reset but is still passed to the listeners.
     */
    @Override
    public void setData(@Nullable T data) {
        if (data != null) {
            this.data.reset(data);
        }

        this.listeners.set(data);
    }

    /**
     * Subclasses that override this must call super, or the listeners are never released.
     */
    @CallSuper
    @Override
    public void detach() {
        listeners.release();
        this.readerClient = null;
    }

    @NonNull
    @Override
    public T getData() {
        return data;
    }
}
