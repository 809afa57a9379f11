/*
 * Runnable that reports the activity's current task as complete to its task listener, reading both
 * fields when it runs rather than when it is constructed.
 */
package com.sylavex.task;

import com.sylavex.cooperativestorelib.Task.TaskListActivity;

public class TaskCompleteRunnable implements Runnable{

    public final TaskListActivity activity;

    public TaskCompleteRunnable(TaskListActivity taskListActivity){
        activity = taskListActivity;
    }

    @Override
    public void run() {
        activity.taskListener.taskComplete(activity.currentTask);
    }
}
