/*
 * Runs BaseTask objects through two priority queues: serial tasks go to syncQueue and parallel
 * ones to asyncQueue. A SchedulerThread is given both queues, and the worker threads are given
 * asyncQueue. Parallel tasks at the IMMEDIATE level skip the queues and go to PooledTask. The
 * first enqueue starts the threads lazily through start2. The delayed message from each queued
 * parallel task calls expandWorkers, which fills spare worker slots, and shrinkWorkers quits idle
 * workers above the core count.
 */
package com.dallara.shadow.taskqueue;

import com.dallara.shadow.base.AdLog;
import com.dallara.shadow.taskqueue.executor.PooledTask;
import com.sylavex.common.Priority;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskDispatcher {
    public static final String TAG = "e";
    public volatile boolean started = false;

    public static volatile TaskDispatcher instance;
    /**
     * Static, so sequence numbers rise across all dispatcher instances. compareTo subtracts them,
     * which orders correctly only until the counter wraps past Integer.MAX_VALUE.
     */
    public static AtomicInteger sequence = new AtomicInteger();
    /**
     * Gates only expandWorkers and shrinkWorkers. Enqueueing and starting are unaffected.
     */
    public static volatile boolean enabled = true;
    public static void setEnabled(boolean enabled) {
        TaskDispatcher.enabled = enabled;
    }

    public static int nextSequence() {
        return sequence.incrementAndGet();
    }

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    /** serial queue */
    public final PriorityBlockingQueue<Prioritized> syncQueue = new PriorityBlockingQueue<>();
    /** parallel queue */
    public final PriorityBlockingQueue<Prioritized> asyncQueue = new PriorityBlockingQueue<>();

    public SchedulerThread scheduler;
    public WorkerThread[] workers;
    public int coreSize;

    public volatile long lastExpandTime = 0; // 上次扩容时间
    public volatile long lastShrinkTime = 0; // 上次缩容时间

    public TaskDispatcher() {
        this(2, 1);
    }

    public TaskDispatcher(int coreSize, int maxSize) {
        this.coreSize = coreSize;
        // Slots past coreSize are the room expandWorkers can fill. The default coreSize of 2 gives
        // six slots.
        this.workers = new WorkerThread[coreSize * 3];
    }

    public synchronized void start2(){
        // Stopping first quits any previous scheduler and workers, so a repeat call replaces the
        // threads instead of adding more. Tasks already queued remain in the queues.
        stop();

        scheduler = new SchedulerThread(syncQueue, asyncQueue);
        scheduler.start();

        for (int i = 0; i < coreSize; i++){
            WorkerThread thread = new WorkerThread(asyncQueue, "ApiDispatcher-Thread", "ApiDispatcher");
            workers[i] = thread;
            thread.start();
        }

        started = true;

    }

    public synchronized void enqueue(BaseTask task) {
        if (task != null) {
            // The sequence is stamped before routing, so same-level tasks sort by arrival.
            task.setPriority(nextSequence());
            if (!started) {
                start2();
            }
            if (task.isSerial()) {
                syncQueue.add(task);
            } else {
                if (task.getLevel() == Priority.IMMEDIATE) {
                    PooledTask.submit(task);
                } else {
                    // Arms the one-second expand check before the task becomes visible to the
                    // workers.
                    task.scheduleDelayed();
                    asyncQueue.add(task);
                }
            }
        }
    }

    public synchronized void submitImmediate(final BaseTask task) {
        if (task != null) {
            task.setPriority(nextSequence());
            if (!started) {
                start2();
            }
            // Only IMMEDIATE tasks are submitted here. A task of any other level gets a sequence
            // number and may start the dispatcher, but it is not queued.
            if (task.getLevel() == Priority.IMMEDIATE) {
                PooledTask.submit(task);
            }
        }
    }

/* ------------------扩缩容调整阈值------------------ */
    public synchronized void expandWorkers() {
        try {
            if (!enabled)
                return;
            AdLog.log(TAG, "handleExpandRequestQueueSize");
            long now = System.currentTimeMillis();
            // If the clock moved backwards, the stamp is reset, so the throttle does not block for
            // the size of the jump.
            if (lastExpandTime > now) {
                lastExpandTime = now;
            }
            if ((now - lastExpandTime) <= 1000) {
                AdLog.log(TAG, "handleExpandRequestQueueSize (now - mLastExpandRequestQueueTime) <= ApiThread.ENQUEUE_EXPIRE");
                return;
            }
            lastExpandTime = now;
            int exist = 0;
            // Fills empty slots in index order and stops at the (coreSize+1)th empty one, so at
            // most coreSize threads are added per call. For example, with coreSize 2 and slots 0
            // and 1 occupied, slots 2 and 3 get threads and the loop breaks at slot 4.
            for (int i = 0; i < workers.length; i++) {
                if (workers[i] == null) {
                    exist++;

                    if (exist > coreSize) {
                        break;
                    } else {
                        WorkerThread addThread = new WorkerThread(asyncQueue, "ApiDispatcher-Thread", "ApiDispatcher");
                        AdLog.log(TAG, "apiDispatcher : " + addThread.toString() + " create");
                        workers[i] = addThread;
                        addThread.start();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public synchronized void shrinkWorkers() {
        try {
            if (!enabled)
                return;
            AdLog.log(TAG, "handleShrinkRequestQueueSize");
            long now = System.currentTimeMillis();
            if (lastShrinkTime > now) {
                lastShrinkTime = now;
            }
            if ((now - lastShrinkTime) <= 2000) {
                AdLog.log(TAG, "handleShrinkRequestQueueSize (now - mLastShrinkRequestQueueTime) <= ApiDispatcher.SHRINK_EXPIRE");
                return;
            }
            boolean shouldShrink = true;
            boolean allNull = true;
            // Only slots from coreSize upward are checked. One busy extra worker cancels the whole
            // shrink, and nothing is done when there are no extra workers.
            for (int i = workers.length - 1; i >= coreSize; i--) {
                if (workers[i] != null && workers[i].isBusy()) {
                    shouldShrink = false;
                }
                if (workers[i] != null) {
                    allNull = false;
                }
            }
            // The stamp advances even when nothing is shrunk, so the next attempt waits another
            // two seconds.
            lastShrinkTime = now;
            if (shouldShrink && !allNull) {
                // shrink all
                for (int i = workers.length - 1; i >= coreSize; i--) {
                    try {
                        // A thread in the RUNNABLE state is left alone on this pass, even if it is
                        // not busy.
                        if (workers[i] != null && workers[i].getState() != Thread.State.RUNNABLE && !workers[i].isBusy()) {
                            AdLog.log(TAG, "apiDispatcher : " + workers[i].toString() + " quit");
                            workers[i].quit();
                            workers[i] = null;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            } else {
                AdLog.log(TAG, "handleShrinkRequestQueueSize shouldShrink = " + shouldShrink + " allNull = " + allNull);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public synchronized void stop(){
        // Cleared first so the next enqueue calls start2 again.
        started = false;
        if (scheduler != null) {
            scheduler.quit();
        }

        for (int i = 0; i < workers.length; i++){
            if (workers[i] != null) {
                workers[i].quit();
                workers[i] = null;
            }
        }
    }

}
