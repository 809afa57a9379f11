/*
 * Takes a Task, which carries an id and priority, for later execution.
 */
package com.sylavex.common;

public interface TaskScheduler {
    // 调度任务方法
    void schedule(Task task);
}
