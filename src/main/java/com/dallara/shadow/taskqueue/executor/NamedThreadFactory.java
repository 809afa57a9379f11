/*
 * Creates threads named from a fixed prefix plus a running counter. Unless the factory is built
 * with defaultsApplied set, it also resets each new thread to non-daemon with priority 5.
 */
package com.dallara.shadow.taskqueue.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
   /**
    * One counter is shared by every thread this factory makes. Because incrementAndGet is used,
    * the first suffix is 1: prefix "worker" gives worker-1, then worker-2, with no duplicates even
    * under concurrent calls.
    */
   public AtomicInteger threadNumber;
   public String namePrefix;
   public boolean defaultsApplied;

   public NamedThreadFactory(String namePrefix) {
      this(namePrefix, false);
   }

   /**
    * When defaultsApplied is true, the new thread keeps the daemon flag and priority it inherits
    * from the thread that creates it.
    */
   public NamedThreadFactory(String namePrefix, boolean defaultsApplied) {
      this.threadNumber = new AtomicInteger();
      this.namePrefix = namePrefix;
      this.defaultsApplied = defaultsApplied;
   }

   public Thread newThread(Runnable r) {
      Thread thread = new Thread(r, this.namePrefix + "-" + this.threadNumber.incrementAndGet());
      // Unless told otherwise, force non-daemon threads with normal priority
      if (!this.defaultsApplied) {
         if (thread.isDaemon()) {
            thread.setDaemon(false);
         }

         if (thread.getPriority() != 5) {
            thread.setPriority(5);
         }
      }

      return thread;
   }
}
