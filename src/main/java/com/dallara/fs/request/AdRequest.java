/*
 * Builds the form parameters of a POST ad request for one slot, sent to the union request URL.
 * getParams fills a flat map of strings from four sources: the slot, the AppConfig and
 * ICustomParams obtained from ShadowServiceProxy, and the ParamStore. It also embeds two derived
 * values, a tab-separated line from buildParamLine under param and a JSON string from
 * buildParamJson under paramjson. That JSON reuses one static JSONObject, which buildBaseParams
 * builds on first use and each call then updates inside a synchronized block, so every instance
 * shares it.
 */
package com.dallara.fs.request;

import com.dallara.fs.AdCreative;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.network.Request2;
import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.ICustomParams;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds nothing but the slot, so each getParams call reads the device and custom values again.
 */
public class AdRequest implements Request2 {

    public AdCreative slot;

    public AdRequest(AdCreative slot) {
        this.slot = slot;
    }

    @Override
    public String getUrl() {
        // The endpoint comes from ShadowServiceProxy.getUnionRequestUrl(), the same source
        // JsonAdRequest uses.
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

    /**
     * Each call fetches AppConfig and ICustomParams afresh and builds a new map. The text "null"
     * (newstype, url, advps, req_num) and the fixed "0"/"1" counters are constants, not missing
     * data.
     */
    @Override
    public Map<String, String> getParams() {
        AppConfig downloader = ShadowServiceProxy.getInstance().getDownloader();
        ICustomParams customParams = ShadowServiceProxy.getInstance().getCustomParams();

        Map<String, String> params = new HashMap<>();
        // 对应服务端 paramjson key
        String paramJson = "paramjson";
        // 对应服务端 param key
        String param = "param";
        String key;
        String value;

        // pgtype
        key = "pgtype";
        // A null slot id is passed on to nullToEmpty here, but buildParamJson further down
        // calls toUpperCase on it, so the slot id must not be null.
        value = slot.getSlotId();
        params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
        // newstype
        key = "newstype";
        value = "null";
        params.put(key, value);
        // url
        key = "url";
        value = "null";
        params.put(key, value);
        // pgnum
        key = "pgnum";
        value = "1";
        params.put(key, value);
        // reqtype
        key = "reqtype";
        value = "1";
        params.put(key, value);
        // idx , 序号
        key = "idx";
        value = "1";
        params.put(key, value);
        // adcount , 请求展示的广告数量
        key = "adcount";
        // The slot's requested ad count is sent as decimal text; for example, 3 becomes "3".
        value = String.valueOf(slot.getAdCount());
        params.put(key, value);
        // advps
        key = "advps";
        value = "null";
        params.put(key, value);

        // param , 以制表符分隔的字段
        key = param;
        // param is a positional, tab-separated line whose field order is fixed by buildParamLine.
        value = buildParamLine(downloader, customParams);
        params.put(key, value);

        // position , 省份名称
        key = "position";
        // Here position carries the province name, the same value buildParamJson stores under
        // province.
        value = downloader.getProvince();
        params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
        key = "installtime";
        value = downloader.getInstallTime();
        params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
        // 是否支持深度链接
        key = "issupdeeplink";
        value = "1";
        params.put(key, value);

        // 总请求次数
        key = "total_num";
        value = "0";
        params.put(key, value);
        // 刷新广告位参数
        key = "refresh_num";
        value = "0";
        params.put(key, value);
        // 本次刷新序号
        key = "brushidx";
        value = "0";
        params.put(key, value);
        // 是否是第一次刷新
        key = "isfirstbrush";
        value = "0";
        params.put(key, value);
        // 使用 JSON 传参
        key = paramJson;
        value = buildParamJson(slot, downloader, customParams);
        params.put(key, value);
        // 请求数量
        key = "req_num";
        value = "null";
        params.put(key, value);
        key = "hbasejson";
        // callback_params_rt_union is written by AdFetcher and ImageAdFetcher when a response
        // arrives, so each request echoes the passback of the last response received.
        value = ShadowServiceProxy.getInstance().nullToEmpty(AdManager.getInstance().getParamStore().getHbaseJson());
        params.put(key, value);
        // 回传参数
        key = "callback_params";
        value = ShadowServiceProxy.getInstance().nullToEmpty(AdManager.getInstance().getParamStore().getParam("callback_params_rt_union"));
        params.put(key, value);
        // app id
        key = "appid";
        value = slot.getAppId();
        params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
        // tag id
        key = "tagid";
        value = slot.getTagId();
        params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
        // oaid
        key = "oaid";
        // oaid, aaid and the four hisp/his ids are sent twice: here as form fields and again
        // inside paramjson through buildBaseParams.
        value = customParams.oaid();
        params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
        // aaid
        key = "aaid";
        value = customParams.aaid();
        params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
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
        // srcplat and srcqid are sent only as form fields; the JSON from buildParamJson does not
        // contain them.
        key = "srcplat";
        value = downloader.getSrcPlat();
        params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
        key = "srcqid";
        value = downloader.getSrcQid();
        params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
        return params;
    }

    /**
     * @param creative     广告位
     * @param downloader   服务层代理传来的配置
     * @param customParams 自定义参数
     * @return 把配置都转换为 Json
     */
    private String buildParamJson(AdCreative creative, AppConfig downloader, ICustomParams customParams) {
        // The lock is the AdRequestParams class object, not this instance, so calls from all
        // AdRequest instances are serialized while they mutate the static baseParams. toString
        // runs inside the block, so the returned string reflects this call's values.
        synchronized (AdRequestParams.class) {
            // baseParams is built once, from the AppConfig and ICustomParams of the first call.
            // Keys set only there, such as lat, lng or network, keep their first-call values,
            // while the keys put below are overwritten on every call.
            if (baseParams == null) {
                baseParams = buildBaseParams(downloader, customParams);
            }
            try {
                // Example: slot id "ab12" gives slotid "AAB12". A null slot id throws a
                // NullPointerException, which the JSONException catch does not handle.
                String slotId = "A" + creative.getSlotId().toUpperCase();
                baseParams.put("slotid", slotId);
                baseParams.put("slottype", "null");
                baseParams.put("srcurl", "null");
                baseParams.put("apiver", "3.0.4");
                // With org.json, putting a null value removes the key. So a null province, city,
                // accId, base station, app id or tag id deletes any value an earlier call left in
                // the shared object.
                baseParams.put("province", downloader.getProvince());
                baseParams.put("city", downloader.getCity());
                baseParams.put("ttaccid", customParams.accId());
                baseParams.put("basestation", downloader.getBaseStation());
                baseParams.put("appid", creative.getAppId());
                baseParams.put("tagid", creative.getTagId());
            } catch (JSONException e) {
            }
            return baseParams.toString();
        }
    }

    /**
     * Shared by every AdRequest and null until the first buildParamJson call; in this class it is
     * read and written only under that method's lock.
     */
    public static JSONObject baseParams;

    /**
     * @param downloader   服务层代理传来的配置
     * @param customParams 自定义参数
     * @return 基础的参数 Json , 只构建一次后复用
     */
    private JSONObject buildBaseParams(AppConfig downloader, ICustomParams customParams) {
        // Collects the device and app values that go into every paramjson; devicetype, os and
        // orientation are read from AppConfig here, while JsonAdRequest sends fixed strings for
        // them.
        JSONObject params = new JSONObject();
        try {
            params.put("slotheight", 0);
            params.put("slotwidth", 0);
            // deviceid
            params.put("deviceid", downloader.getDeviceId());
            // devicetype
            params.put("devicetype", downloader.getDeviceType());
            // vendor
            params.put("vendor", downloader.getVendor());
            // model
            params.put("model", downloader.getModel());

            // devicewidth
            params.put("devicewidth", downloader.getDeviceWidth());
            // deviceheight
            params.put("deviceheight", downloader.getDeviceHeight());
            // imei
            params.put("imei", downloader.getImei());
            // os
            params.put("os", downloader.getOs());
            // osver
            params.put("osver", downloader.getOsVersion());
            // mac
            params.put("mac", downloader.getMacAddress());
            // network
            params.put("network", downloader.getNetworkType());
            // operatortype
            params.put("operatortype", downloader.getOperatorType());
            // softtype
            params.put("softtype", customParams.softType());
            // softname
            params.put("softname", customParams.softName());
            // position
            params.put("position", downloader.getProvince());
            // qid
            params.put("qid", customParams.appQid());
            // typeid
            params.put("typeid", customParams.appTypeId());
            // appver
            params.put("appver", downloader.getAppVersion());
            // currentcache is "-1" here, whereas JsonAdRequest sends "0".
            params.put("currentcache", "-1");
            // 经纬度
            params.put("lat", downloader.getLat());
            params.put("lng", downloader.getLng());
            params.put("coordtime", downloader.getCoordTime());
            params.put("useragent", downloader.getUserAgent());
            params.put("is", downloader.getIsFlag());
            params.put("dip", downloader.getDip());
            params.put("density", downloader.getDensity());
            params.put("orientation", downloader.getOrientation());
            // 首次安装时间
            params.put("installtime", downloader.getInstallTime());
            params.put("issupdeeplink", "1");
            // oaid
            String key = "oaid";
            String value = customParams.oaid();
            params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
            // aaid
            key = "aaid";
            value = customParams.aaid();
            params.put(key, ShadowServiceProxy.getInstance().nullToEmpty(value));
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
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned; it then becomes
            // baseParams and is not rebuilt.
            e.printStackTrace();
        }
        return params;
    }

    /**
     * @param downloader   服务层代理传来的配置
     * @param customParams 自定义参数
     * @return 构建 param 的值
     */
    private String buildParamLine(AppConfig downloader, ICustomParams customParams) {
        // 注意顺序
        // 1、软件类型
        String softType = customParams.softType();
        // 2、软件名称
        String softName = customParams.softName();
        // 3、设备 imei
        String imei = downloader.getImei();
        // 4、应用qid
        String appQid = customParams.appQid();
        // 5、应用 typeid
        String appTypeId = customParams.appTypeId();
        // 6、应用版本号
        String appVersion = downloader.getAppVersion();
        // 7、"Android " + 版本号
        String androidVersion = "Android " + downloader.getAndroidVersion();
        // 8、accId
        String accId = customParams.accId();
        // 9、adSource
        String adSource = downloader.getAdSource();
        // 10、设备 id
        String deviceId = downloader.getDeviceId();
        // There are ten fields separated by nine tabs, so any change must keep the numbered order
        // above. Concatenation writes a null field as the text "null"; for example, a null accId
        // yields "...\tAndroid 10\tnull\t...".
        return softType
                + "\t"
                + softName
                + "\t"
                + imei
                + "\t"
                + appQid
                + "\t"
                + appTypeId
                + "\t"
                + appVersion
                + "\t"
                + androidVersion
                + "\t"
                + accId
                + "\t"
                + adSource
                + "\t"
                + deviceId;
    }

}
