/*
 * Receives template ads from the ad SDK for a TaskListActivity and renders each one. The task list
 * is shown only after every ad in the batch has reported either a successful or a failed render.
 * Each successful render is wrapped in a white BaseAdView and added to activity.adViews.
 * activity.renderedAdCount, reset for each load, counts callbacks of both kinds. An empty result
 * or a load error passes the same lists, reward type and config to loadNextAd to try another
 * source.
 */
package com.sylavex.task;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.sylavex.adview.BaseAdView;
import com.sylavex.cooperativestorelib.Task.TaskListActivity;
import com.sylavex.cooperativestorelib.main.AdConfig;

import java.util.List;

public class TouTiaoExpressAdListener implements TTAdNative.NativeExpressAdListener {

    public final TaskListActivity activity;
    public final List tasks;
    public final int rewardType;
    public final AdConfig config;
    public final List fallbackTasks;

    public TouTiaoExpressAdListener(TaskListActivity taskListActivity,
                                    List taskList,
                                    int type , AdConfig configAd , List taskListBackUp){
        this.activity = taskListActivity;
        this.tasks = taskList;
        this.rewardType = type;
        this.config = configAd;
        this.fallbackTasks = taskListBackUp;
    }


    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if(ads != null && ads.size() > 0){
            // Reset before any render starts, so the count below reflects only this batch.
            activity.renderedAdCount = 0;
            // A final reference so the callbacks can compare the count with the batch size.
            final List adTmpList = ads;

            for(final TTNativeExpressAd ad : ads){

                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A failed render counts toward the total but adds no view. With three ads
                        // of which one fails, the list shows after the third callback with two ad
                        // views.
                        activity.renderedAdCount ++;
                        if(activity.renderedAdCount >= adTmpList.size()){
                            TaskListActivity.showTasksWithAds(activity, tasks);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                         // The SDK's rendered view is placed inside a white container, and that
                         // container is what goes into adViews.
                         final BaseAdView baseAdView = new BaseAdView(activity);
                        baseAdView.setBackgroundColor(Color.parseColor("#ffffff"));
                        baseAdView.addView(ad.getExpressAdView());

                        activity.adViews.add(baseAdView);

                        activity.renderedAdCount ++;
                        // Uses the same threshold as onRenderFail, so whichever callback brings
                        // the count up to the batch size shows the list.
                        if(activity.renderedAdCount >= adTmpList.size()){
                            TaskListActivity.showTasksWithAds(activity, tasks);

                        }

                        // A tap on the container is forwarded to its item click listener, if one
                        // is set, with null arguments and position 0.
                        baseAdView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(baseAdView.getItemClickListener() != null){
                                    baseAdView.getItemClickListener().onItemClick(null , null , 0);
                                }
                            }
                        });

                    }
                });


                // Render results come back through the listener set above, so that listener is
                // attached before this call.
                ad.render();



            }
        }else{
            TaskListActivity.loadNextAd(activity, tasks, rewardType, config , fallbackTasks);
        }

    }

    @Override
    public void onError(int i, String s) {
        // The fallback is requested before the error is logged.
        TaskListActivity.loadNextAd(activity, tasks, rewardType, config , fallbackTasks);
        Log.d("RewardAd" , "pxError code = "+ i + "   message = "+ s);
    }
}
