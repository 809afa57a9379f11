/*
 * Base for work items run by TaskDispatcher. enqueue hands a task to the dispatcher at most once,
 * and the dispatcher stamps it through setPriority with an increasing sequence number that
 * compareTo uses to keep same-level tasks in arrival order. For parallel tasks placed in the
 * queue, scheduleDelayed arms a one-second main-thread message. When that message is delivered
 * through WeakHandler and onMessage, the task asks the dispatcher to add worker threads.
 * Subclasses supply run and may override isSerial to route into the serial queue.
 */
package com.dallara.shadow.taskqueue;

import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sylavex.common.Priority;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseTask implements WeakHandler.MessageListener, Prioritized, Comparable<Prioritized>, Runnable{

    public final String name;
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public static final int DELAY_MS = 1000;
    /**
     * Bound to the main looper and holding this task only weakly, so a pending expand message does
     * not keep the task reachable.
     */
    public WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    public final AtomicBoolean queued = new AtomicBoolean(false);
    public static final int MSG_EXECUTE = 0;
    /**
     * Shared by all tasks and set when the class loads. setDispatcher can replace it, and enqueue
     * fetches the singleton again if it was set to null.
     */
    public static TaskDispatcher dispatcher = TaskDispatcher.getInstance();
    public int priority;
    public final Priority level;

    public BaseTask(String name, Priority level){
        this.level = level;
        this.name = TextUtils.isEmpty(name) ? getClass().getSimpleName() : name;
    }

    public static void setDispatcher(TaskDispatcher dispatcher) {
        BaseTask.dispatcher = dispatcher;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    /**
     * Different levels put the lower enum ordinal (the more urgent level) first. Same level puts the lower sequence
     * number first, which is enqueue order. A null level counts as NORMAL.
     */
    @Override public int compareTo(Prioritized another) {
        Priority left = getLevel();
        Priority right = another.getLevel();

        if (left == null) {
            left = Priority.NORMAL;
        }
        if (right == null) {
            right = Priority.NORMAL;
        }
        if (left == right) {
            return this.getPriority() - another.getPriority();
        } else {
            // 规则：级别相同时按入队顺序执行；级别不同时按优先级枚举序号由小到大排列
            return left.ordinal() - right.ordinal();
		}
	}

	@Override
	public void onMessage(Message message) {
		try {
			if (message == null)
				return;
			switch (message.what) {
			case MSG_EXECUTE:
				 dispatcher.expandWorkers();
				break;
			default:
				break;
			}
			return;
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

    public final BaseTask setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    @Override
    public Priority getLevel(){
        return level;
    }


    public void cancel() {
        cancelled.compareAndSet(false, true);
    }

    public void cancelPending() {
        handler.removeMessages(MSG_EXECUTE);
    }

    public String getName() {
        return name;
    }

    public boolean isCancelled() {
        return cancelled.get();
    }

    public boolean isSerial() {
        return false;
    }

    public boolean isLongRunning() {
        return false;
    }

    /**
     * Removing the pending message first means repeated calls within the second push the expand
     * request back instead of stacking several.
     */
    public void scheduleDelayed() {
        cancelPending();
        handler.sendEmptyMessageDelayed(MSG_EXECUTE, DELAY_MS);
    }

    public final void enqueue() {
        // The flag is not reset in this class, so a second enqueue of the same task object is
        // ignored.
        if (queued.compareAndSet(false,true)) {
            if (dispatcher == null){
                dispatcher = TaskDispatcher.getInstance();
            }
            dispatcher.enqueue(this);
        }
    }

    public void run(){

    }
}
