/*
 * Routes ad report events down one of two paths and sends standalone statistics posts. reportAd
 * hands an AdData to ReportReporter. For any other AdBase it asks ReportHelper to build a
 * ReportItem, wraps that in a ReportTask and passes it to the shared service's executeTask.
 * postStatistics builds a request whose form parameters are computed only when getParams is
 * called, then registers it with the same service.
 */
package com.dallara.fs.report;

import com.dallara.fs.core.AdBase;
import com.dallara.fs.core.AdData;
import com.dallara.fs.core.AdItem;
import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.IAdShadowService;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.ParamProvider;
import com.sylavex.net.HttpRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReportDispatcher {

    /**
     * @param reportCode 上报的类型
     * @param data       广告详情对象
     */
    public static void reportAd(int reportCode, AdBase data) {
        // A null ad is dropped without any report.
        if (data == null) return;
        if (data instanceof AdData) {
            ReportReporter.reportByType(reportCode, (AdData) data);
        } else {
            // Any object that is not an AdData is cast to AdItem here. buildReportInfo returns
            // null for a null item, and in that case no task is queued.
            ReportItem reportInfo = ReportHelper.buildReportInfo(reportCode, (AdItem) data);
            if (reportInfo != null) {
                ReportTask reportTask = new ReportTask(reportInfo);
                ShadowServiceProxy.getInstance().executeTask(reportTask);
            }
        }
    }





    /**
     * 上报广告统计数据
     *
     */
    public static void postStatistics(String sdktype,String ad_additional,int ad_followPath
            ,String ad_batch,String ad_adid,String ad_id
            ,String platform,String appid,String inf) {
        // One service instance supplies the endpoint, the extras, the value-normalizing helpers
        // and the task queue for this post.
        IAdShadowService shadowService=ShadowServiceProxy.getInstance();
        try {
            String url=shadowService.getSdkReportUrl();
            // Both callbacks are empty, so the outcome of the post is never observed.
            HttpRequest request=new HttpRequest(1, url, new AdResult.ResultCallback<String>() {
                @Override
                public void onSuccess(AdResult<String> result) {
                }

                @Override
                public void onFailure(AdResult<String> result) {
                }
            }){
                @Override
                public Map<String,String> getParams(){
                    try {
                        // Extras go in first, so the named fields below overwrite any extra with
                        // the same key. Strings pass through safeValue and the follow path through
                        // numberValue.
                        Map<String, String> map = new HashMap<>();
                        map.putAll(shadowService.getExtras());
                        map.put("sdktype", shadowService.safeValue(sdktype));
                        map.put("followpath", shadowService.numberValue(ad_followPath));
                        map.put("additional", shadowService.safeValue(ad_additional));
                        map.put("batch", shadowService.safeValue(ad_batch));
                        map.put("adid", shadowService.safeValue(ad_adid));
                        map.put("ad_id", shadowService.safeValue(ad_id));
                        map.put("platform", shadowService.safeValue(platform));
                        map.put("appid", shadowService.safeValue(appid));
                        map.put("info", shadowService.safeValue(inf));

                        // When a ParamProvider is set, it merges over the built map and its result
                        // is what gets sent.
                        ParamProvider paramProvider = shadowService.getParamProvider();
                        if (paramProvider != null) {
                            return paramProvider.mergeParams(map);
                        } else {
                            return map;
                        }
                    }catch (Exception e){
                        // If building the parameters fails, the request goes out with an empty map
                        // instead of throwing.
                        return Collections.emptyMap();
                    }

                }
            };

            shadowService.registerTask(request);
        }catch (Exception e){
            // Failures while creating or registering the request are printed only in debug mode
            // and are otherwise ignored.
            if(shadowService.isDebug()){
                e.printStackTrace();
            }
        }
    }


}
