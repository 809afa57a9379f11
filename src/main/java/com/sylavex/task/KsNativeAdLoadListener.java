/*
 * Receives native ad load results for a TaskListActivity from the Ks loader. Each returned ad is
 * bound to a KsMaterialAdView and appended to activity.adViews, and then showTasksWithAds displays
 * the tasks with them. A load error or an empty result passes the unchanged task lists, reward
 * type and config to loadNextAd to try the next source. Both outcomes are logged under the
 * "RewardAd" tag.
 */
package com.sylavex.task;

import android.util.Log;

import androidx.annotation.Nullable;

import com.sylavex.adview.KsMaterialAdView;
import com.sylavex.cooperativestorelib.Task.TaskListActivity;
import com.sylavex.cooperativestorelib.main.AdConfig;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.List;

public class KsNativeAdLoadListener implements KsLoadManager.NativeAdListener{

    public final TaskListActivity activity;
    public final List tasks;
    public final int rewardType;
    public final AdConfig config;
    public final List fallbackTasks;

    public KsNativeAdLoadListener(TaskListActivity taskListActivity,
                                  List taskList,
                                  int type , AdConfig configAd , List taskListBackUp){
        this.activity = taskListActivity;
        this.tasks = taskList;
        this.rewardType = type;
        this.config = configAd;
        this.fallbackTasks = taskListBackUp;
    }


    @Override
    public void onError(int code, String msg) {
        // The fallback is started before logging, so the log line follows the next load request.
        TaskListActivity.loadNextAd(activity, tasks, rewardType, config , fallbackTasks);
        Log.d("RewardAd" , "pxError code = "+ code + "   message = "+ msg);

    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {

        // A null list and an empty list are both treated as a failed load.
        if(list == null || list.isEmpty()){

            TaskListActivity.loadNextAd(activity, tasks, rewardType, config , fallbackTasks);
        }else{
            Log.d("RewardAd" , "pxError load "+ list.size());

            // Each ad gets its own view, and showTasksWithAds sees all of them through the
            // activity.
            for(KsNativeAd ksNativeAd : list){
                KsMaterialAdView materialAdView = new KsMaterialAdView(activity);
                materialAdView.bindAd(ksNativeAd);
                activity.adViews.add(materialAdView);
            }

            TaskListActivity.showTasksWithAds(activity, tasks);

        }
    }
}
