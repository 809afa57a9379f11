/*
 * Adapts the common TaskScheduler interface: each Task is wrapped in a BaseTask that takes the
 * task id as its name and the task priority as its level, then enqueued on the shared dispatcher.
 */
package com.dallara.shadow.taskqueue;

import com.sylavex.common.Task;
import com.sylavex.common.TaskScheduler;

public class TaskSubmitter implements TaskScheduler{

    @Override
    public void schedule(final Task task) {
        final BaseTask baseTask = new BaseTask(task.getTaskId(), task.getPriority()) {
            @Override
            public void run() {
                task.run();
            }
        };
        TaskDispatcher.getInstance().enqueue(baseTask);
    }
}
