/*
 * Timer task that advances the activity's progress counter by one per run and mirrors it into the
 * progress bar on the main thread. When the counter reaches ten times the activity's duration, it
 * stops the timer and reports completion to the task listener. That report carries client data
 * built from the cid and aid intent extras.
 */
package com.sylavex.ads;

import android.os.Handler;

import com.sylavex.cooperativestorelib.main.entity.NewsConfig;
import com.sylavex.cooperativestorelib.news.NewsAdWebViewActivity;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask {

    public final NewsAdWebViewActivity activity;

    public ProgressTimerTask(NewsAdWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progress++;
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setProgress((int) activity.progress);
            }
        });
        // The task is complete after ten ticks per unit of duration
        if (activity.progress == activity.duration * 10) {
            activity.stopTimer();
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    activity.taskListener.taskComplete(NewsConfig.transClientData(activity.getIntent().getStringExtra("cid"), activity.getIntent().getStringExtra("aid")));
                }
            });
        }
    }
}
