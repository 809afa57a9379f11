/*
 * Receives native ad load results for a TaskListActivity. Each returned ad is bound to its own
 * BigMaterialAdView and added to activity.adViews, and then the task list is shown with those
 * views. An empty result or a no-ad error passes the same task lists, reward type and config to
 * loadNextAd so it can try the next source.
 */
package com.sylavex.task;

import com.sylavex.adview.BigMaterialAdView;
import com.sylavex.cooperativestorelib.Task.TaskListActivity;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeAdListener implements NativeADUnifiedListener{

    /**
     * These fields keep the arguments that loadNextAd needs to move on to another source
     * unchanged.
     */
    public final TaskListActivity activity;
    public final List tasks;
    public final int rewardType;
    public final AdConfig config;
    public final List fallbackTasks;

    public GdtNativeAdListener(TaskListActivity taskListActivity,
                               List taskList,
                               int type , AdConfig configAd , List taskListBackUp){
        this.activity = taskListActivity;
        this.tasks = taskList;
        this.rewardType = type;
        this.config = configAd;
        this.fallbackTasks = taskListBackUp;
    }


    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null list and an empty list both fall back to the next source.
        if(list != null && list.size() > 0){
            for(NativeUnifiedADData item : list){
                BigMaterialAdView baseAdView = new BigMaterialAdView(activity);
                baseAdView.bindAd(item);
                activity.adViews.add(baseAdView);
            }

            // Called once after every ad of the batch has been added, so the list is built with
            // the full set of views.
            TaskListActivity.showTasksWithAds(activity, tasks);
        }else{
            TaskListActivity.loadNextAd(activity, tasks, rewardType, config , fallbackTasks);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        TaskListActivity.loadNextAd(activity, tasks, rewardType, config , fallbackTasks);
    }
}
