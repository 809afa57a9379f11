/*
 * TimerTask that advances the task progress bar on each tick and, after enough ticks, reports
 * completion and stops counting.
 */
package com.sylavex.task;

import android.os.Handler;

import com.sylavex.cooperativestorelib.Task.TaskListActivity;

import java.util.TimerTask;

public class TaskProgressTimerTask extends TimerTask{

    public final TaskListActivity activity;

    public TaskProgressTimerTask(TaskListActivity taskListActivity){
        this.activity = taskListActivity;
    }

    @Override
    public void run() {
        // tickCount is incremented on the timer thread; the bar update below reads it later on the
        // main thread.
        activity.tickCount ++;
        new Handler(activity.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        // Maps ticks onto 800 progress units spread over timeMin * 10 ticks:
                        // timeMin 3 gives 30 ticks, so tick 15 adds 400 to baseProgress.
                        int progress = (int)((float)activity.tickCount / ( (float)activity.taskConfig.timeMin * 10.0F) * (float)(800));

                        activity.progressBar.setProgress(activity.baseProgress + progress);
                    }
                });


        // The comparison is strict, so with timeMin 3 this first fires on tick 31. Completion is
        // posted only if canComplete is true, but counting stops either way.
        if(activity.tickCount > (float)activity.taskConfig.timeMin * 10.0F){

            if (activity.canComplete()) {

                new Handler(activity.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {

                                activity.taskListener.taskComplete(activity.currentTask);

                            }
                        });

            }

            activity.stopCounting();

        }
    }
}
