/*
 * Runs work on one cached thread pool shared by the whole process. Work gets there in two ways:
 * wrap a Runnable in an instance and call start, or hand a Runnable straight to submit.
 */
package com.dallara.shadow.taskqueue.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class PooledTask implements Runnable {
   public Runnable task;
   public final boolean daemon;
   /**
    * The factory is built with defaultsApplied true, so pool threads inherit daemon status and
    * priority from whichever thread causes their creation. After shutdownPool, the executor
    * rejects any further submissions.
    */
   public static final ExecutorService EXECUTOR =
      Executors.newCachedThreadPool(new NamedThreadFactory("ThreadPlus-cached", true));
   public static final AtomicInteger counter = new AtomicInteger();

   public PooledTask() {
      this(false);
   }

   /**
    * The name argument is not stored. The daemon field is only stored in every constructor; the
    * pool's threads decide the actual daemon status.
    */
   public PooledTask(String name) {
      this(false);
   }

   public PooledTask(boolean daemon) {
      this.daemon = daemon;
   }

   public PooledTask(Runnable task, String name, boolean daemon) {
      this.task = task;
      this.daemon = daemon;
   }

   public void start() {
      EXECUTOR.submit(this);
   }

   /**
    * If no task was set, as with the constructors that take no Runnable, running does nothing.
    */
   public void run() {
      if (this.task != null) {
         this.task.run();
      }
   }

   public static void submit(Runnable task) {
      if (task != null) {
         EXECUTOR.submit(task);
      }
   }

   public static void shutdownPool() {
      EXECUTOR.shutdown();
   }
}
