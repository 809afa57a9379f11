package com.dallara.shadow.taskqueue;

import android.os.Looper;

import com.dallara.shadow.base.WeakMessageHandler;

/**
 * 弱引用回调目标的Handler: the task queue's name for base.WeakMessageHandler, which holds the
 * listener weakly and drops messages once it is collected.
 */
public class WeakHandler extends WeakMessageHandler {

    /**
     * Binds to the calling thread's Looper.
     */
    public WeakHandler(MessageListener o){
        super(o);
    }

    public WeakHandler(Looper looper, MessageListener o){
        super(looper, o);
    }

    public interface MessageListener extends WeakMessageHandler.MessageListener {
    }

}
