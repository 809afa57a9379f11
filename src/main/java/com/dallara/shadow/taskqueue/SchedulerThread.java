/*
 * Daemon thread that blocks on syncQueue and passes each item to WorkerThread.runTask. Tasks are
 * therefore run one at a time, highest priority first, and a throwing task does not end the loop.
 */
package com.dallara.shadow.taskqueue;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * Runs the serial tasks one after another, in priority order.
 */
public class SchedulerThread extends Thread {
    public final PriorityBlockingQueue<Prioritized> syncQueue;
    public final PriorityBlockingQueue<Prioritized> asyncQueue;
    public volatile boolean quit;

    public SchedulerThread(PriorityBlockingQueue<Prioritized> syncQueue, PriorityBlockingQueue<Prioritized> asyncQueue) {
        super("ApiDispatcher-Scheduler");
        this.syncQueue = syncQueue;
        this.asyncQueue = asyncQueue;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!quit) {
            try {
                WorkerThread.runTask(syncQueue.take());
            } catch (InterruptedException e) {
                if (quit) {
                    return;
                }
            }
        }
    }

    /**
     * The flag is set before the interrupt, so the woken thread sees quit and returns.
     */
    public void quit() {
        quit = true;
        interrupt();
    }
}
