package com.dallara.shadow.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Holds its listener weakly, so a pending message does not keep the listener alive. Messages that
 * arrive after it is collected are dropped.
 */
public class WeakMessageHandler extends Handler {
    // WeakReference to hold a reference to the MessageListener without preventing garbage collection
    public WeakReference<MessageListener> listenerRef;

    /**
     * Constructor to initialize the handler with a specific Looper and a MessageListener.
     * 
     * @param looper The Looper to use for this handler.
     * @param listener The MessageListener to handle the messages.
     */
    public WeakMessageHandler(Looper looper, MessageListener listener) {
        super(looper);
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Constructor to initialize the handler with a MessageListener using the current thread's looper.
     * 
     * @param listener The MessageListener to handle the messages.
     */
    public WeakMessageHandler(MessageListener listener) {
	// Implicitly calls Handler's no-argument constructor, which binds to the calling thread's
	// Looper and throws if that thread has none.
	this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        // Attempt to get the MessageListener from the WeakReference
        MessageListener listener = this.listenerRef.get();
        // If the listener is not null and the message is not null, process the message
        if (listener != null && msg != null) {
            // Reached only while the listener is still reachable; dropped messages are neither
            // queued nor replayed.
            listener.onMessage(msg);
        }
    }

    /**
     * Interface to define a method for handling messages.
     */
    public interface MessageListener {
        void onMessage(Message msg);
    }
}
