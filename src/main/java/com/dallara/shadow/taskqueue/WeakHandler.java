/*
 * Handler that forwards messages to a weakly held MessageListener and drops them once the listener
 * has been collected, so queued messages do not keep it alive.
 */
package com.dallara.shadow.taskqueue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用回调目标的Handler
 */
public class WeakHandler extends Handler{

    public WeakReference<MessageListener> taskRef;

    /**
     * Uses the calling thread's looper, so it must be created on a thread that has one.
     */
    public WeakHandler(MessageListener o){
        super();
        taskRef = new WeakReference<MessageListener>(o);
    }

    public WeakHandler(Looper looper, MessageListener o){
        super(looper);
        taskRef = new WeakReference<MessageListener>(o);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener target = taskRef.get();
        if (target != null && msg != null) {
            target.onMessage(msg);
        }
    }

    public interface MessageListener{
        void onMessage(Message msg);
    }

}
