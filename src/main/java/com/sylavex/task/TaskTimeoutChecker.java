/*
 * Runnable that, once at least two whole seconds separate now from activity.startTimeMillis,
 * cancels the wait timer and starts the countdown timer.
 */
package com.sylavex.task;

import com.sylavex.cooperativestorelib.Task.TaskListActivity;

public class TaskTimeoutChecker implements Runnable{

    public final TaskListActivity activity;

    public TaskTimeoutChecker(TaskListActivity taskListActivity){
        activity = taskListActivity;
    }

    @Override
    public void run() {
        // Both times are truncated to seconds first, so 1999 ms and 3000 ms differ by 2 even
        // though only 1001 ms passed.
        long currentTime = System.currentTimeMillis() / 1000;
        long startTime = activity.startTimeMillis / 1000;
        if(currentTime - startTime >= 2){
            activity.waitTimer.cancel();
            activity.countDownTimer.start();
        }
    }
}
