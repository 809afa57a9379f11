/*
 * Builds report descriptors for ad items and fills placeholder macros in tracking URLs before they
 * are fetched. buildReportInfo picks the URL list for a report type code with selectUrlsByType and
 * fills size and touch macros in place through replaceMacrosInArray. It then translates the code
 * with mapAdTypeCode and packs everything, together with creative ids, into a ReportItem.
 * dispatchClickUrl narrows an item's per-code URL list to valid URLs. sendReports then fills
 * timestamp, click and video macros according to the runtime type of the ReportCodes, and
 * sendGetRequests registers one request per URL with the current User-Agent.
 */
package com.dallara.fs.report;

import android.text.TextUtils;

import com.dallara.fs.AdCreative;
import com.dallara.fs.AdSize;
import com.dallara.fs.core.AdItem;
import com.dallara.fs.video.VideoInfo;
import com.dallara.shadow.base.AdResult;
import com.dallara.shadow.base.ShadowServiceProxy;
import com.sylavex.net.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportHelper {



    /**
     * @param mAdType 上报类型
     * @param data    广告详情对象
     */
    public static ReportItem buildReportInfo(final int mAdType, final AdItem data) {
        // A null item yields null, which callers take as nothing to report.
        if (data == null) {
            return null;
        }

        // The item's request URL travels as a one-element array next to the report URL array.
        String[] requestUrls = new String[1];
        requestUrls[0] = data.getRequestUrl();

        // This is null for an unknown type code. In that case replaceMacrosInArray does nothing
        // and the ReportItem carries a null report list.
        String[] reportUrls = selectUrlsByType(mAdType, data);

        String userAgent = ShadowServiceProxy.getInstance().getDownloader().getUserAgent();
        String tName = data.getName();
        String reqId = "null";
        String bName = "null";
        String reqUrl = data.getReqUrl();
        int reqSuccess = 1;
        // Type code 1 is always reported as unsuccessful. Every other code copies
        // data.isSuccess().
        boolean isSuccess = 1 != mAdType && data.isSuccess();
        int mType = mapAdTypeCode(mAdType);
        String backReportType = "0";
        String backReportFlag = data.isBackReport() ? "1" : "0";
        String milliSecond = "1";
        AdCreative adCreative = data.getCreative();
        // Without a creative both ids are null. The his fields copy them, so all four are null
        // together.
        String qid = (adCreative == null) ? null : adCreative.getAppId();
        String typeId = (adCreative == null) ? null : adCreative.getTagId();
        String hisCid = qid;
        String hisPid = typeId;

        AdSize adSize = data.getAdSize();
        // Macros are replaced in place in the reportUrls array. A null AdSize leaves every
        // placeholder as it was.
        replaceMacrosInArray(reportUrls, adSize);

        return new ReportItem(
                requestUrls,
                reportUrls,
                userAgent,
                tName,
                reqId,
                bName,
                reqUrl,
                reqSuccess,
                isSuccess,
                mType,
                1,
                "3.0.4",
                backReportType,
                backReportFlag,
                milliSecond,
                typeId,
                "0",
                hisCid,
                hisPid
        );
    }

    /**
     * Translates the report type code into the code stored on ReportItem. 1 becomes 99; 2 to 5
     * each drop by one, so 4 becomes 3; 6 stays 6; 7 becomes 5 and 8 becomes 7. Any other value
     * becomes 0.
     */
    public static int mapAdTypeCode(final int mAdType) {
        if (1 == mAdType) {
            return 99;
        }

        if (2 == mAdType) {
            return 1;
        }

        if (3 == mAdType) {
            return 2;
        }

        if (4 == mAdType) {
            return 3;
        }

        if (5 == mAdType) {
            return 4;
        }

        if (6 == mAdType) {
            return 6;
        }

        if (7 == mAdType) {
            return 5;
        }

        if (8 == mAdType) {
            return 7;
        }

        return 0;
    }

    /**
     * Chooses which URL list of the item to report for a type code. 1 and 2 both use the fill
     * URLs, 3 the show URLs and 4 the click URLs. 5 and 6 use download start and finish, and 7 and
     * 8 install start and finish. Unknown codes return null.
     */
    public static String[] selectUrlsByType(final int mAdType, final AdItem data){
        if(1 == mAdType) {
            return data.getFillUrls();
        }
        if (2 == mAdType) {
            return data.getFillUrls();
        }

        if (3 == mAdType) {
            return data.getShowUrls();
        }

        if (4 == mAdType) {
            return data.getClickUrls();
        }

        if (5 == mAdType) {
            return data.getDownloadStartUrls();
        }

        if (6 == mAdType) {
            return data.getDownloadFinishUrls();
        }

        if (7 == mAdType) {
            return data.getInstallStartUrls();
        }

        if (8 == mAdType) {
            return data.getInstallFinishUrls();
        }

        return null;
    }


    public static String replaceMacros(String url, int width, int height, int downX, int downY, int upX, int upY) {
        if (!TextUtils.isEmpty(url)) {
            // A positive sum is taken to mean real measurements. For example, a 640x100 slot with
            // all touch points at zero sums to 740, so __DOWN_X__ becomes 0 rather than -999. Only
            // when the sum is zero or less does the fallback branch run.
            if ((width + height + downX + downY + upX + upY) > 0) {
                url = url.replace("__REQ_WIDTH__", String.valueOf(width))
                        .replace("__REQ_HEIGHT__", String.valueOf(height))
                        .replace("__WIDTH__", String.valueOf(width))
                        .replace("__HEIGHT__", String.valueOf(height))
                        .replace("__DOWN_X__", String.valueOf(downX))
                        .replace("__DOWN_Y__", String.valueOf(downY))
                        .replace("__UP_X__", String.valueOf(upX))
                        .replace("__UP_Y__", String.valueOf(upY));
            } else {
                // In the fallback branch, size macros become 0 and touch-coordinate macros become
                // -999.
                String invalidValue="-999";
                url = url.replace("__REQ_WIDTH__", "0")
                        .replace("__REQ_HEIGHT__", "0")
                        .replace("__WIDTH__", "0")
                        .replace("__HEIGHT__", "0")
                        .replace("__DOWN_X__", invalidValue)
                        .replace("__DOWN_Y__", invalidValue)
                        .replace("__UP_X__", invalidValue)
                        .replace("__UP_Y__", invalidValue);
            }
        }

        return url;
    }

    public static void replaceMacrosInArray(String[] reportUrls, AdSize adSize) {
        // Nothing is replaced for a null or empty array, or when the item has no AdSize.
        if (reportUrls == null || reportUrls.length <= 0 || adSize == null) {
            return;
        }

        for (int i = 0; i < reportUrls.length; i++) {
            String url = reportUrls[i];
            url = replaceMacros(url, adSize.getWidth(), adSize.getHeight(), adSize.getDownX(), adSize.getDownY(), adSize.getUpX(), adSize.getUpY());
            reportUrls[i] = url;
        }
    }


    public static void dispatchClickUrl(ReportCodes reportCodes,AdItem data){
        if(reportCodes==null||data==null){
            return;
        }
        String reportCode = reportCodes.getCode();
        if(TextUtils.isEmpty(reportCode)){
            return;
        }
        // Only codes the item reports on are handled. An empty code, a missing URL map or an empty
        // list ends the call without sending anything.
        boolean isAndroid=data.hasReportCode(reportCode);
        if(!isAndroid){
            return;
        }
        HashMap<String, List<String>> clickmap= data.getReportUrlMap();
        if(clickmap==null){
            return;
        }
        List<String> clickUrlList=clickmap.get(reportCode);
        if (clickUrlList == null || clickUrlList.isEmpty()) {
            return;
        }

        // 只保留有效的上报地址
        List<String> validUrls = new ArrayList<>(clickUrlList.size());
        // Each URL is checked through the shared service and invalid ones are dropped, so
        // sendReports may receive an empty list.
        for (String clickUrl : clickUrlList) {
            if (ShadowServiceProxy.getInstance().isValidUrl(clickUrl)) {
                validUrls.add(clickUrl);
            }
        }
        sendReports(validUrls,reportCodes);

    }

    public static void sendReports(final List<String> urls, final ReportCodes reportCodes) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        int size = urls.size();
        List<String> newUrls = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            String url = urls.get(i);
            // The timestamp is read once per URL, so URLs in one batch can carry slightly
            // different millisecond values.
            long timestamp = System.currentTimeMillis();

            url = url.replace("$TS", timestamp + "");
            url = url.replace("{TIMESTAMP}", timestamp + "");
            // isAssignableFrom on the runtime class acts as an instanceof test. Touch position and
            // click id are filled only when the codes object is an AdContent, and -999 is used
            // when the content id is empty.
            if (AdContent.class.isAssignableFrom(reportCodes.getClass())){
                AdContent adContent = (AdContent) reportCodes;
                AdSize adSize = adContent.getAdSize();
                url = url.replace("${DOWNX}", adSize.getDownX() + "");
                url = url.replace("${DOWNY}", adSize.getDownY() + "");
                url = url.replace("${UPX}", adSize.getUpX() + "");
                url = url.replace("${UPY}", adSize.getUpY() + "");
                url = url.replace("__CLICK_ID__", !TextUtils.isEmpty(adContent.getContentId()) ? adContent.getContentId() : "-999");
            }

            // A TimedAd fills the progress and video macros, using its timestamp both as progress
            // and as end time. Any other type gets -999 for progress and leaves the video macros
            // unchanged.
            if (TimedAd.class.isAssignableFrom(reportCodes.getClass())) {
                TimedAd adContent = (TimedAd) reportCodes;
                long progress = adContent.getTimestamp();
                url = url.replace("${PROGRESS}", progress + "");
                url = url.replace("{PROGRESS}", progress + "");
                VideoInfo videoInfo = adContent.getExtra();
                url = url.replace("__VIDEO_TIME__", videoInfo.videoTime + "");
                url = url.replace("__BEGIN_TIME__", videoInfo.beginTime + "");
                url = url.replace("__END_TIME__", progress + "");
                url = url.replace("__PLAY_FIRST_FRAME__", videoInfo.playFirstFrame + "");
                url = url.replace("__PLAY_LAST_FRAME__", videoInfo.playLastFrame + "");
                url = url.replace("__TYPE__", videoInfo.type + "");
                // Scene, behavior and status are fixed values for every TimedAd report.
                url = url.replace("__SCENE__", "1");
                url = url.replace("__BEHAVIOR__", "1");
                url = url.replace("__STATUS__", "0");
            } else {
                url = url.replace("${PROGRESS}", "-999");
                url = url.replace("{PROGRESS}", "-999");
            }
            newUrls.add(url);
        }

        sendGetRequests(newUrls);
    }

    public static void sendGetRequests(List<String> urls){
        // One header map, built once with the current User-Agent, is shared by every request in
        // the batch.
        Map<String,String> headers=new HashMap<>();
        String userAgent= ShadowServiceProxy.getInstance().getDownloader().getUserAgent();
        headers.put("User-Agent", userAgent);

        for (String requestUrl : urls) {

            // A failure while registering one URL is swallowed, so the remaining URLs are still
            // queued.
            try {
                ShadowServiceProxy.getInstance().registerTask(new HttpRequest(1, requestUrl, new AdResult.ResultCallback<String>() {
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
                });
            } catch (Exception e) {

            }
        }
    }

}
