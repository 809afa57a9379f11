/*
 * Supplies the endpoint addresses the service layer reports to and fetches from, each passed
 * through BackendHost.url before being returned. Some endpoints switch between a test and a
 * production address based on USE_TEST_SERVER, whose test variants use http rather than https. The
 * rest always return a single address. getReservedUrl returns null without calling
 * BackendHost.url.
 */
package com.dallara.shadow.mediation.manager;

import com.branolio.calculator.net.BackendHost;
import com.sylavex.common.LogInfo;

public class ServerUrlProvider implements LogInfo {

    /**
     * Mutable static flag, false by default, read on every call to a switched getter. Changing it
     * affects later calls from all instances, not earlier results.
     */
    public static boolean USE_TEST_SERVER = false;

    @Override
    public String getUserDataUrl() {
        // Fixed address, unaffected by USE_TEST_SERVER.
        return BackendHost.url("https://urec-def.adplatform.example/querydata/query/getUserData");
    }

    @Override
    public String getSdkReturnUrl() {
        return BackendHost.url("https://advsdkreport-def.adplatform.example/apppubliclogs/sdkreturn");
    }

    @Override
    public String getAppListTimingUrl() {
        // Switched endpoint: the flag picks the http test address or the https production one at
        // call time.
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-aplist-ext.adplatform.example/apppubliclogs/applisttiming"
                : "https://aplist-ext.adplatform.example/apppubliclogs/applisttiming");
    }

    @Override
    public String getSdkNewRequestUrl() {
        return BackendHost.url("https://advsdkreport-def.adplatform.example/apppubliclogs/sdknewrequest");
    }

    @Override
    public String getAdvDataUrl() {
        return BackendHost.url("https://adctrlbsc-def.adplatform.example/advertisement-cloud-api/data/adv.data");
    }

    @Override
    public String getSdkShowUrl() {
        return BackendHost.url("https://advsdkreport-def.adplatform.example/apppubliclogs/sdkshow");
    }

    @Override
    public String getInstallUrl() {
        // getInstallUrl and getShareInstallUrl use the same host pair, so they switch together.
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-install-ext.adplatform.example/apppubliclogs/install"
                : "https://install-ext.adplatform.example/apppubliclogs/install");
    }

    @Override
    public String getBatchOnTimeUrl() {
        // getBatchOnTimeUrl and getOnTimeUrl share a host pair but differ in path.
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-webtime-ext.adplatform.example/appbatchlogs/batchontime"
                : "https://webtime-ext.adplatform.example/appbatchlogs/batchontime");
    }

    @Override
    public String getAreaCodeUrl() {
        return BackendHost.url("https://adctrlpre-def.adplatform.example/app-fix/adv/areaCode.data");
    }

    @Override
    public String getOnTimeUrl() {
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-webtime-ext.adplatform.example/apppubliclogs/ontime"
                : "https://webtime-ext.adplatform.example/apppubliclogs/ontime");
    }

    @Override
    public String getUserSphereOfActivityUrl() {
        return BackendHost.url("https://advsdkreport-def.adplatform.example/zt_userinfo/query/getUserSphereOfActivity");
    }

    @Override
    public String getAppListUrl() {
        // getAppListUrl, getAppListTimingUrl and getOpenAppListUrl use the same host pair, so all
        // three switch together.
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-aplist-ext.adplatform.example/apppubliclogs/applist"
                : "https://aplist-ext.adplatform.example/apppubliclogs/applist");
    }

    @Override
    public String getAdvFixUrl() {
        return BackendHost.url("https://adctrlpre-def.adplatform.example/app-fix/adv/advFix.data");
    }

    @Override
    public String getAppListReportUrl() {
        return BackendHost.url("https://sdkexportapplist-def.adplatform.example/applist/applist.report");
    }

    @Override
    public String getReservedUrl() {
        // Returns null directly instead of a wrapped address, so callers of this getter must
        // handle null.
        return null;
    }

    @Override
    public String getOpenUrl() {
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-online-ext.adplatform.example/apppubliclogs/open"
                : "https://online-ext.adplatform.example/apppubliclogs/open");
    }

    @Override
    public String getHbaseLinkUrl() {
        return BackendHost.url("https://sdkexporthbasejson-def.adplatform.example/infonative/hbaselink");
    }

    @Override
    public String getReportPowerUrl() {
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-pmsn-ext.adplatform.example//apppubliclogs/reportpower"
                : "https://pmsn-ext.adplatform.example//apppubliclogs/reportpower");
    }

    @Override
    public String getSpamUserLogUrl() {
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-brush-ext.adplatform.example/apppubliclogs/spamuserlog"
                : "https://brush-ext.adplatform.example/apppubliclogs/spamuserlog");
    }

    @Override
    public String getSdkReportUrl() {
        return BackendHost.url("https://advsdkreport-def.adplatform.example/apppubliclogs/sdkreport");
    }

    @Override
    public String getUserBehaviorUrl() {
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-prefacelog.behaviorlog.example/user_behavior/behavior/saveUserBehaviorInfoV4"
                : "https://prefacelog.behaviorlog.example/user_behavior/behavior/saveUserBehaviorInfoV4");
    }

    @Override
    public String getAppMaterialUrl() {
        return BackendHost.url("https://sdkexport.adplatform.example/sdknative/appmaterial");
    }

    @Override
    public String getSdkClickUrl() {
        return BackendHost.url("https://advsdkreport-def.adplatform.example/apppubliclogs/sdkclick");
    }

    @Override
    public String getShareInstallUrl() {
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-install-ext.adplatform.example/apppubliclogs/shareinstall"
                : "https://install-ext.adplatform.example/apppubliclogs/shareinstall");
    }

    @Override
    public String getOpenAppListUrl() {
        return BackendHost.url(USE_TEST_SERVER
                ? "http://test-aplist-ext.adplatform.example/apppubliclogs/openapplist"
                : "https://aplist-ext.adplatform.example/apppubliclogs/openapplist");
    }

}
