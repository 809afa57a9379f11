/*
 * Holds a process-wide singleton that configures a thread pool in its constructor and lazily
 * creates a main-looper Handler. Only postDelayed takes work from callers, and it runs that work
 * on the main thread after the given delay.
 */
package com.sylavex.cache;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AppExecutor{

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Between 2 and 4 core threads: 8 CPUs give min(7, 4) = 4, and 2 CPUs give max(2, 1) = 2.
     */
    public static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * For example, 8 CPUs allow 8 * 2 + 100 = 116 threads.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 100;
    public final Object handlerLock = new Object();
    /**
     * Created on the first postDelayed call under handlerLock; volatile so the unlocked check sees
     * a finished Handler.
     */
    public volatile Handler mainHandler = null;

    public static AppExecutor instance;

    public AppExecutor(){
        // 线程池创建后不保留引用
        new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                10L,
                TimeUnit.MILLISECONDS,
                new SynchronousQueue<Runnable>(),
                new ThreadFactory() {
                    private SecurityManager securityManager = System.getSecurityManager();

                    private final ThreadGroup group;
                    private final AtomicInteger poolNumber = new AtomicInteger(1);
                    private final AtomicInteger threadNumber = new AtomicInteger(1);
                    private final String namePrefix;

                    {
                        // Threads join the security manager's group when one is installed, and
                        // otherwise the creating thread's group.
                        group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
                        // poolNumber belongs to this factory and is read once, so names run
                        // pool-1-thread-net-fd-io1, pool-1-thread-net-fd-io2, and so on.
                        namePrefix = "pool-" + poolNumber.getAndIncrement() + "-thread-net-fd-io";
                    }

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0) {
                            @Override
                            public void run() {
                                // Any Throwable from the task is swallowed, so a failing task ends
                                // its thread quietly instead of reaching the uncaught exception
                                // handler.
                                try {
                                    super.run();
                                } catch (Throwable t) {
                                }
                            }
                        };

                        // New threads inherit daemon status and priority from their creator, so
                        // both are reset to non-daemon and normal priority.
                        if (t.isDaemon()) {
                            t.setDaemon(false);
                        }

                        if (t.getPriority() != Thread.NORM_PRIORITY) {
                            t.setPriority(Thread.NORM_PRIORITY);
                        }
                        return t;
                    }
                },
                new ThreadPoolExecutor.DiscardPolicy()
        );
    }

    public static AppExecutor getInstance(){
        if(instance == null){
            synchronized (AppExecutor.class){
                if(instance == null){
                    instance = new AppExecutor();
                }
            }
        }

        return instance;
    }


    /**
     * Callable from any thread; delayed is in milliseconds, and the runnable runs on the main
     * thread.
     */
    public void postDelayed(Runnable runnable , long delayed){
        if (mainHandler == null){
            synchronized (handlerLock) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }

        if (mainHandler != null){
            mainHandler.postDelayed(runnable , delayed);
        }
    }


}
