/*
 * Builds the form fields of the ad material request for one slot, and gives the POST method and
 * the target URL. getParams starts from the proxy's extras. It then adds the slot's ids, sizes and
 * count, location and client data from ShadowServiceProxy, the stored hbase JSON and the last
 * stored passback. The hbase JSON is the one HbaseLinkTask saves. The loaders store the passback
 * under callback_params_cache after each response, so each request echoes what the previous one
 * received.
 */
package com.dallara.fs.request;

import com.dallara.fs.AdCreative;
import com.dallara.fs.core.AdManager;
import com.dallara.fs.net.RequestSpec;
import com.dallara.shadow.base.AppConfig;
import com.dallara.shadow.base.ShadowServiceProxy;

import java.util.HashMap;
import java.util.Map;

public class AdRequestParams implements RequestSpec {
    /**
     * Slot that fills the appid, tagid, pgtype, size, count, did and pid fields. It is read each
     * time getParams runs, so later changes to it show up in later calls.
     */
    public AdCreative adSlot;

    public AdRequestParams(AdCreative slot) {
        this.adSlot = slot;
    }

    @Override
    public Map<String, String> getParams() {
        // A fresh map is built on each call, so callers such as FeedRequest can merge or change it
        // without affecting later calls.
        Map<String, String> params = new HashMap<>();
        Map<String, String> paramHbase = ShadowServiceProxy.getInstance().getExtras();
        // Extras go in first, so a named field put below replaces any extra that has the same key.
        params.putAll(paramHbase);
        params.put("appid", ShadowServiceProxy.getInstance().nullToEmpty(adSlot.getAppId()));
        params.put("tagid", ShadowServiceProxy.getInstance().nullToEmpty(adSlot.getTagId()));
        params.put("pgtype", ShadowServiceProxy.getInstance().nullToEmpty(adSlot.getPageType()));
        // Numeric slot values go through formatInt, while string values go through
        // nullToEmpty.
        params.put("adcount", ShadowServiceProxy.getInstance().formatInt(adSlot.getAdCount()));
        params.put("hbasejson", ShadowServiceProxy.getInstance().nullToEmpty(AdManager.getInstance().getStorage().getHbaseJson()));
        params.put("slotheight", ShadowServiceProxy.getInstance().formatInt(adSlot.getSlotHeight()));
        params.put("slotwidth", ShadowServiceProxy.getInstance().formatInt(adSlot.getSlotWidth()));
        params.put("countryname", ShadowServiceProxy.getInstance().nullToEmpty(ShadowServiceProxy.getInstance().getCountryName()));
        params.put("provincename", ShadowServiceProxy.getInstance().nullToEmpty(ShadowServiceProxy.getInstance().getProvinceName()));
        params.put("cityname", ShadowServiceProxy.getInstance().nullToEmpty(ShadowServiceProxy.getInstance().getCityName()));
        params.put("positionname", ShadowServiceProxy.getInstance().nullToEmpty(ShadowServiceProxy.getInstance().getPositionName()));
        params.put("hispidc", ShadowServiceProxy.getInstance().nullToEmpty(ShadowServiceProxy.getInstance().getHispIdc()));
        params.put("hiscidc", ShadowServiceProxy.getInstance().nullToEmpty(ShadowServiceProxy.getInstance().getHisCidc()));
        // 回参,
        params.put("passback", ShadowServiceProxy.getInstance().nullToEmpty(AdManager.getInstance().getStorage().getString("callback_params_cache")));
        params.put("serverapiver", "1.0.1");
        // This is the only value sent without passing through nullToEmpty.
        params.put("clientstation", ShadowServiceProxy.getInstance().getCellsJson());
        params.put("did", ShadowServiceProxy.getInstance().nullToEmpty(adSlot.getDid()));
        params.put("pid", ShadowServiceProxy.getInstance().nullToEmpty(adSlot.getPid()));
        // Source platform and qid come from the proxy's AppConfig, not from the slot.
        AppConfig downloader = ShadowServiceProxy.getInstance().getDownloader();
        params.put("srcplat", ShadowServiceProxy.getInstance().nullToEmpty(downloader.getSrcPlat()));
        params.put("srcqid", ShadowServiceProxy.getInstance().nullToEmpty(downloader.getSrcQid()));
        params.put("appinfo",ShadowServiceProxy.getInstance().nullToEmpty(ShadowServiceProxy.getInstance().getAppInfoJson()));
        return params;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public String getUrl() {
        // The request is sent to the address returned by getAppMaterialUrl.
        String url = ShadowServiceProxy.getInstance().getAppMaterialUrl();
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

}
