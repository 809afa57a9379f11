/*
 * A queued task that sends one report. Each valid URL of the ReportInfo gets a request carrying
 * common device, app and location parameters plus the report's own parameters. When the report is
 * flagged as a client report, its client report URLs are also fetched with only a User-Agent
 * header. The parameter map is built once per run and shared by all requests of that run. Any
 * exception ends the run silently: requests already registered stay queued and later ones are
 * skipped.
 */
package com.dallara.fs.report;

import com.dallara.shadow.base.AdLog;
import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.IAdShadowService;
import com.dallara.shadow.base.ICustomParams;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.Priority;
import com.sylavex.common.Task;
import com.sylavex.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class ReportTask implements Task {
    /**
     * Set by the constructor. getTaskId and run both dereference it, so it must not be null.
     */
    public ReportInfo report;

    public ReportTask(ReportInfo report) {
        this.report = report;
    }

    @Override
    public String getTaskId() {
        // The task id is the report's name, so two reports with the same name share an id.
        return report.getName();
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    // 所有上报的逻辑 公共区域
    @Override
    public void run() {
        String[] urls = report.getUrls();
        // A report without URLs sends nothing, not even its client report.
        if (urls == null || urls.length == 0) {
            return;
        }

        try {
            Map<String, String> params = new HashMap<>();
            final IAdShadowService shadowService = ShadowServiceProxy.getInstance();

            final AppConfig appConfig = shadowService.getDownloader();
            final ICustomParams customParams = shadowService.getCustomParams();
            // Each value goes through safeValue, numberValue or coordinateValue, so the shared
            // service normalizes it before it is sent.
            params.put("softtype", shadowService.safeValue(customParams.softType()));
            params.put("softname", shadowService.safeValue(customParams.softName()));
            params.put("position", shadowService.safeValue(appConfig.getPosition()));
            params.put("imei", shadowService.safeValue(appConfig.getImei()));
            params.put("qid", shadowService.safeValue(customParams.appQid()));
            params.put("typeid", shadowService.safeValue(customParams.appTypeId()));
            params.put("ver", shadowService.safeValue(appConfig.getAppVersion()));
            params.put("ttaccid", shadowService.safeValue(customParams.accId()));
            params.put("deviceid", shadowService.safeValue(appConfig.getDeviceId()));
            params.put("os", shadowService.safeValue(appConfig.getOs()));

            params.put("lat", shadowService.coordinateValue(appConfig.getLatitude()));
            params.put("lng", shadowService.coordinateValue(appConfig.getLongitude()));
            params.put("coordtime", shadowService.numberValue(appConfig.getCoordTime()));

            params.put("vendor", shadowService.safeValue(appConfig.getVendor()));
            params.put("network", shadowService.safeValue(appConfig.getNetworkType()));
            params.put("operatortype", shadowService.numberValue(appConfig.getOperatorType()));
            params.put("city", shadowService.safeValue(appConfig.getLocationCity()));
            params.put("oaid", shadowService.safeValue(customParams.oaid()));
            params.put("aaid", shadowService.safeValue(customParams.aaid()));

            params.put("hispidc", shadowService.safeValue(appConfig.getHisPidc()));
            params.put("hispid", shadowService.safeValue(appConfig.getHisPid()));
            params.put("hiscidc", shadowService.safeValue(appConfig.getHisCidc()));
            params.put("hiscid", shadowService.safeValue(appConfig.getHisCid()));
            params.put("srcplat", shadowService.safeValue(appConfig.getSrcPlat()));
            params.put("srcqid", shadowService.safeValue(appConfig.getSrcQid()));

            // Report-specific parameters are added last and overwrite common keys of the same
            // name. The ParamProvider, if present, then merges over the result.
            params.putAll(report.getParams());
            ParamProvider provider = shadowService.getParamProvider();
            if (provider != null) {
                params = provider.mergeParams(params);
            }

            for (final String requestUrl : urls) {
                if(shadowService.isValidUrl(requestUrl)) {
                    // The anonymous request needs an effectively final reference, and params may
                    // have been reassigned just above.
                    final Map<String, String> tempParams=params;
                    HttpRequest task = new HttpRequest(1, requestUrl, new AdResult.ResultCallback<String>() {
                        @Override
                        public void onSuccess(AdResult<String> result) {
                            // Both callbacks only log the response body, and only in debug mode.
                            if(ShadowServiceProxy.getInstance().isDebug()){
                                if(null!=result){
                                    AdLog.log("xm", "onErrorResponse::response=" + result.data);
                                }
                            }
                        }

                        @Override
                        public void onFailure(AdResult<String> result) {
                            if(ShadowServiceProxy.getInstance().isDebug()){
                                if(null!=result){
                                    AdLog.log("xm","onResponse::response="+result.data);
                                }
                            }
                        }
                    }){
                        @Override
                        public Map<String,String> getParams(){
                            return tempParams;
                        }

                        @Override
                        public Map<String,String> getHeaders(){
                            return report.getHeaders();
                        }
                    };
                    shadowService.registerTask(task);
                }
            }
            // 客户端上报
            if ("1".equals(report.getParams().get("isclientreport"))) {
                String[] clickUrls = ((ReportItem) report).getClientReportUrls();

                // Nothing follows in run, so returning here just ends the task.
                if (clickUrls == null || clickUrls.length == 0) {
                    return;
                }

                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", appConfig.getUserAgent());

                for (final String url : clickUrls) {
                    if (!shadowService.isValidUrl(url)){
                        continue;
                    }

                    // Client report URLs use method code 0 instead of 1 and carry only the
                    // User-Agent header, without the shared parameters.
                    HttpRequest task = new HttpRequest(0, url, new AdResult.ResultCallback<String>() {
                        @Override
                        public void onSuccess(AdResult<String> result) {

                        }

                        @Override
                        public void onFailure(AdResult<String> result) {

                        }
                    }){
                        @Override
                        public Map<String,String> getHeaders(){
                            return headers;
                        }
                    };

                    shadowService.registerTask(task);
                }
            }
        } catch (Exception e) {

        }

    }

}
