/*
 * Builds an ad request whose whole payload is a single JSON string. getParams reads AppConfig and
 * ICustomParams from ShadowServiceProxy, along with the slot and the ParamStore, and writes every
 * field into a fresh JSONObject. It returns that object as a one-entry map under paramjson, and
 * its URL and method match AdRequest. Unlike AdRequest, it builds a new object on each call, so no
 * state is shared between requests and no lock is taken.
 */
package com.dallara.fs.request;

import android.text.TextUtils;

import com.dallara.fs.AdCreative;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.network.Request2;
import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.ICustomParams;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 使用 Json 进行请求
 */
public class JsonAdRequest implements Request2 {

    public AdCreative slot;

    public JsonAdRequest(AdCreative slot) {
        this.slot = slot;
    }

    @Override
    public String getUrl() {
        return ShadowServiceProxy.getInstance().getUnionRequestUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        AppConfig downloader = ShadowServiceProxy.getInstance().getDownloader();
        ICustomParams customParams = ShadowServiceProxy.getInstance().getCustomParams();
        // A new object on each call, so concurrent requests never see each other's values.
        JSONObject params = new JSONObject();
        try {
            params.put("slotheight", 0);
            params.put("slotwidth", 0);
            // deviceid
            params.put("deviceid", "" + downloader.getDeviceId());
            // devicetype
            params.put("devicetype", "1");
            // vendor
            params.put("vendor", "" + downloader.getVendor());
            // model
            params.put("model", "" + downloader.getModel());

            // devicewidth
            params.put("devicewidth", "" + downloader.getDeviceWidth());
            // deviceheight
            params.put("deviceheight", "" + downloader.getDeviceHeight());
            // imei
            params.put("imei", downloader.getImei());
            // os
            params.put("os", "Android");
            // osver
            params.put("osver", "" + downloader.getOsVersion());
            // mac
            params.put("mac", "" + downloader.getMacAddress());
            // network
            params.put("network", "" + downloader.getNetworkType());
            // operatortype
            params.put("operatortype", downloader.getOperatorType());
            // softtype
            params.put("softtype", "" + customParams.softType());
            // softname
            params.put("softname", "" + customParams.softName());
            // qid
            params.put("qid", "" + customParams.appQid());
            // typeid
            params.put("typeid", "" + customParams.appTypeId());
            // appver
            params.put("appver", "" + downloader.getAppVersion());
            // useragent
            params.put("useragent", "" + downloader.getUserAgent());
            // apiver
            params.put("apiver", "3.0.4");
            params.put("is", "" + downloader.getIsFlag());
            // dip
            params.put("dip", "" + downloader.getDip());
            // orientation，手机方向
            params.put("orientation", "0");
            // 支持深度链接，1表示支持
            params.put("issupdeeplink", "1");
            // density ,像素密度
            params.put("density", "" + downloader.getDensity());
            // 首次安装时间
            params.put("installtime", "" + downloader.getInstallTime());
            // 请求数量
            params.put("req_num", "null");
            // srcurl
            params.put("srcurl", "null");
            // iscustomimei
            params.put("iscustomimei", "0");
            // slotid
            String slotid = "A" + slot.getSlotId().toUpperCase();
            params.put("slotid", slotid);
            // slottype
            params.put("slottype", "0");
            // ttaccid
            params.put("ttaccid", "" + customParams.accId());
            // currentcache
            params.put("currentcache", "0");
            // 经纬度
            params.put("lat", "" + downloader.getLat());
            params.put("lng", "" + downloader.getLng());
            // coordtime
            params.put("coordtime", "" + downloader.getCoordTime());
            // adcount ， 请求广告数量
            params.put("adcount", "" + slot.getAdCount());
            // 省份
            params.put("province", downloader.getProvince());
            // position comes from getPosition here, whereas AdRequest fills position with the
            // province.
            params.put("position", downloader.getPosition());
            // 城市
            params.put("city", downloader.getCity());
            // basestation ， 基站信息
            String basestation = downloader.getBaseStation();
            // 如果没有 , 给上一个字符串
            params.put("basestation", TextUtils.isEmpty(basestation) ? "null" : basestation);
            // 回传参数
            params.put("callback_params", AdManager.getInstance().getParamStore().getParam("callback_params_union"));
            // 媒体 id
            params.put("appid", slot.getAppId());
            // 广告位 id
            params.put("tagid", slot.getTagId());
            // oaid
            params.put("oaid", ShadowServiceProxy.getInstance().nullToEmpty(customParams.oaid()));
            params.put("aaid", ShadowServiceProxy.getInstance().nullToEmpty(customParams.aaid()));
            String key;
            String value;
            key = "hispidc";
            value = downloader.getHispIdc();
            params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
            key = "hispid";
            value = downloader.getHispId();
            params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
            key = "hiscidc";
            value = downloader.getHisCidc();
            params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
            key = "hiscid";
            value = downloader.getHisCid();
            params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
            key = "srcplat";
            value = downloader.getSrcPlat();
            params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
            key = "srcqid";
            value = downloader.getSrcQid();
            params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
        } catch (Exception e) {
            throw new IllegalStateException("Failed to build request parameters", e);
        }
        // Any exception above stops the filling and is rethrown, so no partial set is sent. The
        // map always holds this one key.
        String paramjson = "paramjson";
        String jsonStr = params.toString();
        Map<String, String> result = new HashMap<>();
        result.put(paramjson, jsonStr);
        return result;
    }
}
