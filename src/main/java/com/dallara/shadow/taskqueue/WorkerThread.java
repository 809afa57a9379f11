/*
 * Worker loop over a PriorityBlockingQueue that may be shared with other workers. The thread drops
 * itself to background priority, then repeatedly takes the head item and runs it through runTask.
 * busy is set around each run so isBusy can tell a working thread from one waiting on take. quit
 * sets the flag and then interrupts, so a blocked take wakes up and the thread returns.
 */
package com.dallara.shadow.taskqueue;

import android.os.Process;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Takes tasks from the shared queue, most urgent first, and runs them until quit.
 */
public class WorkerThread extends Thread {
    public final PriorityBlockingQueue<Prioritized> queue;
    public volatile boolean quit;
    public volatile boolean busy;

    public WorkerThread(PriorityBlockingQueue<Prioritized> queue, String name, String group) {
        super(name + "-" + group);
        this.queue = queue;
        setDaemon(true);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (!quit) {
            Prioritized item;
            try {
                item = queue.take();
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
                // A stray interrupt without quit is ignored, and the worker waits for the next
                // item.
                continue;
            }
            // busy is always cleared afterwards, because runTask catches everything the task
            // throws.
            busy = true;
            runTask(item);
            busy = false;
        }
    }

    /** Runs one task unless it was cancelled; a failing task does not stop the thread. */
    static void runTask(Prioritized item) {
        if (item instanceof BaseTask) {
            BaseTask task = (BaseTask) item;
            task.cancelPending();
            if (task.isCancelled()) {
                return;
            }
        }
        // A Prioritized item that is not Runnable is taken from the queue and has no effect.
        if (item instanceof Runnable) {
            try {
                ((Runnable) item).run();
            } catch (Throwable e) {
                // Catching Throwable, Errors included, keeps one failing task from ending this
                // worker or the scheduler thread that also calls this method.
                e.printStackTrace();
            }
        }
    }

    public boolean isBusy() {
        return busy;
    }

    public void quit() {
        quit = true;
        interrupt();
    }
}
