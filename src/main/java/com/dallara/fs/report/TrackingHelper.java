/*
 * Handles form-tracking callbacks and fire-and-forget URL requests. handleTrackingUrl accepts a
 * URL under a fixed tracking prefix, URL-decodes the rest and passes it with the ad to
 * dispatchTracking. dispatchTracking gathers request, click and creative fields and queues a
 * DspFormTracking task. That task parses the decoded text as a JSON object and adds ids, a
 * digest-based sign, device and location fields. It then encodes the JSON into a single query
 * parameter and sends it through requestUrl. appendSignSuffix is separate: it adds a type-id
 * suffix to a URL at most once.
 */
package com.dallara.fs.report;

import android.text.TextUtils;

import com.dallara.fs.AdCreative;
import com.dallara.fs.core.AdData;
import com.dallara.fs.utils.PackageUtils;
import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.IAdShadowService;
import com.dallara.shadow.base.ICustomParams;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.utils.Base64Utils;
import com.dallara.shadow.utils.HttpHeaders;
import com.sylavex.common.Priority;
import com.sylavex.common.Task;
import com.sylavex.net.HttpRequest;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrackingHelper {

    /**
     * Invalid URLs are dropped before any request is built. The request sends no parameters, and
     * any exception during registration is swallowed.
     */
    public static void requestUrl(final String url) {
        IAdShadowService shadowService=ShadowServiceProxy.getInstance();
        if (!shadowService.isValidUrl(url)) {
            return;
        }
        try {

            final IAdShadowService shadowService1=ShadowServiceProxy.getInstance();
            HttpRequest request=new HttpRequest(1, url, new AdResult.ResultCallback<String>() {
                @Override
                public void onSuccess(AdResult<String> result) {
                }

                @Override
                public void onFailure(AdResult<String> result) {
                }
            }){
                @Override
                public Map<String, String> getParams() {
                    return Collections.emptyMap();
                }

                @Override
                public Map<String, String> getHeaders() {
                    Map<String,String> headers=new HashMap<>();
                    // The User-Agent is read each time headers are requested, not when the request
                    // is created.
                    String userAgent = shadowService1.getDownloader().getUserAgent();
                    headers.put("User-Agent", userAgent);
                    return headers;
                }
            };
            shadowService1.registerTask(request);
        } catch (Exception e) {
        }
    }

    public static class DspFormTracking implements Task {

        /**
         * Creative ids are final while the other fields can change. run appends the query to url,
         * so running the same instance twice appends it twice.
         */
        public final String pgType;
        public final String appId;
        public final String tagId;
        public String source;
        public String requestBody;
        public String webCallbackParams;
        public String reqId;
        public long clickTime;
        public String url;

        public DspFormTracking(String url, String requestBody, String reqId, String source, long clickTime, String webCallbackParams, String pgType, String appId, String tagId) {
            this.url = url;
            this.requestBody = requestBody;
            this.reqId = reqId;
            this.source = source;
            this.clickTime = clickTime;
            this.webCallbackParams = webCallbackParams;
            this.pgType = pgType;
            this.appId = appId;
            this.tagId = tagId;
        }

        @Override
        public String getTaskId() {
            // Every instance shares this fixed task id.
            return "dspFormTracking";
        }

        @Override
        public Priority getPriority() {
            return Priority.NORMAL;
        }

        @Override
        public void run() {
            try {
                final IAdShadowService shadowService=ShadowServiceProxy.getInstance();
                final ICustomParams customParams=shadowService.getCustomParams();
                final AppConfig appConfig=shadowService.getDownloader();

                // requestBody must be a JSON object. Text that fails to parse throws, and the
                // catch below drops the whole tracking request.
                JSONObject jsonObject=new JSONObject(requestBody);
                jsonObject.put("source",shadowService.safeValue(source));
                jsonObject.put("req_id",shadowService.safeValue(reqId));
                jsonObject.put("web_callback_params",shadowService.safeValue(webCallbackParams));
                jsonObject.put("pgtype",shadowService.safeValue(pgType));
                jsonObject.put("apptypeid",shadowService.safeValue(HttpHeaders.getAppTypeId()));
                jsonObject.put("tagid",shadowService.safeValue(tagId));
                jsonObject.put("appid",shadowService.safeValue(appId));

                String imei = appConfig.getImei();
                // The sign is a digest of reqId followed by the digest of the IMEI, or of a
                // default IMEI when it is blank. A null reqId contributes the text "null".
                String signParam = reqId + "" + shadowService.digest(shadowService.isBlank(imei)?HttpHeaders.getDefaultImei():imei);
                String sign=shadowService.digest(signParam);
                String muid=shadowService.getCustomParams().muid();
                jsonObject.put("sign",shadowService.safeValue(sign));
                // The imei field carries the configured value as is, blank or not, even when the
                // sign used the default.
                jsonObject.put("imei",shadowService.safeValue(imei));
                jsonObject.put("deviceid",shadowService.safeValue(appConfig.getDeviceId()));
                jsonObject.put("muid",shadowService.safeValue(muid));
                jsonObject.put("accid",shadowService.safeValue(customParams.accId()));
                jsonObject.put("appqid",shadowService.safeValue(customParams.appQid()));
                jsonObject.put("appver",shadowService.safeValue(appConfig.getAppVersion()));
                jsonObject.put("appverint",shadowService.safeValue(appConfig.getAppVersionCode()));
                jsonObject.put("osversion",shadowService.safeValue(appConfig.getOsVersion()));
                jsonObject.put("device",shadowService.safeValue(appConfig.getDeviceModel()));
                jsonObject.put("devicebrand",shadowService.safeValue(appConfig.getDeviceBrand()));
                jsonObject.put("network",shadowService.safeValue(appConfig.getNetworkType()));
                jsonObject.put("istourist",shadowService.safeValue(customParams.isTourist()));
                jsonObject.put("oaid",shadowService.safeValue(customParams.oaid()));
                jsonObject.put("aaid",shadowService.safeValue(customParams.aaid()));
                jsonObject.put("appvers",shadowService.safeValue(customParams.appSmallVer()));
                jsonObject.put("appversint",shadowService.safeValue(customParams.appSmallVerInt()));
                jsonObject.put("basestation",shadowService.safeValue(appConfig.getBaseStation()));
                jsonObject.put("coordtime",shadowService.numberValue(appConfig.getCoordTime()));
                jsonObject.put("devicetype","1");
                jsonObject.put("imsi",shadowService.safeValue(appConfig.getImsi()));
                jsonObject.put("installtime",shadowService.safeValue(appConfig.getInstallTime()));
                jsonObject.put("lat",shadowService.coordinateValue(appConfig.getLatitude()));
                jsonObject.put("lng",shadowService.coordinateValue(appConfig.getLongitude()));
                jsonObject.put("mac",shadowService.safeValue(appConfig.getMac()));
                jsonObject.put("operatortype",shadowService.numberValue(appConfig.getOperatorType()));
                jsonObject.put("packagename",shadowService.safeValue(appConfig.getPackageName()));
                jsonObject.put("screenheight",shadowService.numberValue(appConfig.getScreenHeight()));
                jsonObject.put("screenwidth",shadowService.numberValue(appConfig.getScreenWidth()));
                jsonObject.put("useragent",shadowService.safeValue(appConfig.getUserAgent()));
                jsonObject.put("adsdkver",shadowService.safeValue("1.1.108"));
                jsonObject.put("province",shadowService.safeValue(appConfig.getProvince()));
                jsonObject.put("city",shadowService.safeValue(appConfig.getCity()));
                jsonObject.put("click_time",shadowService.numberValue(clickTime));


                // The body is turned into JSON text, then Base64 with flag 0, then URL-encoded, so
                // it fits in one query parameter.
                String jsonStr=jsonObject.toString();
                String base64Str= Base64Utils.encode(jsonStr, 0);
                String encodedStr= URLEncoder.encode(base64Str);

                // The parameter is added after a question mark, so url must not already contain a
                // query.
                url+= "?rOSwHu=" + encodedStr;
                requestUrl(url);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the "tracking" type is handled; other types are ignored. Once a tracking URL exists,
     * the creative must be present, because its ids are read without a null check.
     */
    public static void dispatchTracking(String type, String trackingInfo, AdData adData) {
        if ("tracking".equals(type)) {
            String url = adData.getTrackingUrl();
            if (TextUtils.isEmpty(url))
                return;
            AdCreative creative = adData.getCreative();
            String reqId=adData.getReqId();
            String source=adData.getSource();
            long clickTime=adData.getClickTime();
            String webCallbackParams=adData.getWebCallbackParams();

            String pgType=creative.getPgType();
            String appId=creative.getAppId();
            String tagId=creative.getTagId();

            DspFormTracking formTracking=new DspFormTracking(url,trackingInfo,reqId,source,clickTime,webCallbackParams,pgType,appId,tagId);

            ShadowServiceProxy.getInstance().executeTask(formTracking);
        }
    }

    public static boolean handleTrackingUrl(final String url, final AdData adData) {
        if (TextUtils.isEmpty(url))
            return false;
        // Only URLs starting with this prefix count as tracking callbacks. The method returns true
        // only when the callback was handed on.
        String prefix = "xinmeng://mediation/tracking";
        if (!url.startsWith(prefix))
            return false;

        if (adData == null)
            return false;

        // Every occurrence of the prefix plus slash is removed and the rest is URL-decoded into
        // the JSON body. For example, prefix + "/%7B%22a%22%3A1%7D" becomes {"a":1}.
        String tracking = url.replace(prefix + "/", "");
        tracking = URLDecoder.decode(tracking);

        dispatchTracking("tracking", tracking, adData);
        return true;
    }

    public static String appendSignSuffix(String url){
        String humidSign = HttpHeaders.getAppTypeId();
        // When PackageUtils.isEmpty reports the app type id as empty, 999999 is used instead.
        humidSign= PackageUtils.isEmpty(humidSign)?"999999":humidSign;
        String suffix = "_XYZ_" + humidSign;
        // Empty URLs are returned unchanged, and a URL already ending with the suffix is not
        // suffixed again. With type id 123, "a/b" becomes "a/b_XYZ_123".
        if(TextUtils.isEmpty(url)){
            return  url;
        }
        if(url.endsWith(suffix)){
            return url;
        }
        return url + suffix;
    }

}
