/*
 * Holds the parsed ad-configuration response: a status code and message wrapping AdResult, which
 * carries per-ad-type provider orders, the ad switches and the daily return-to-app count. Each
 * Isoreder pairs an ad type string with an ordered list of IsOrderData entries, so a caller walks
 * data in list order and moves to the next entry when the current one has not shown within its
 * wait. Only Isoreder and IsOrderData have setters; the outer fields are read only through
 * getters.
 */
package com.jalbedor.lib.bean;

import java.util.List;

/**
 * 广告配置接口的返回：各广告类型（FullScreen 开屏、Interstitial 插屏、NewsFeed 信息流、IncentiveVideo 激励视频）
 * 的平台下发顺序，以及广告开关与每日次数
 */
public class NewHttpResultBean {
    private int code;
    private String msg;
    private AdResult data;

    public NewHttpResultBean() {
    }

    public int getCode() {
        return code;
    }

    public AdResult getData() {
        return data;
    }

    public static class AdResult {
        private List<Isoreder> isOreder;
        private boolean isopenad;
        private boolean closeAppAdResult;
        /** true：按下发顺序；false：使用固定顺序 */
        private boolean splashType;
        private TimesControl timesControl;

        public List<Isoreder> getIsOreder() {
            // Returned without a default, unlike timesControl, so a missing list reaches callers
            // as null.
            return isOreder;
        }

        public boolean getIsopenad() {
            return isopenad;
        }

        public boolean isCloseAppAdResult() {
            return closeAppAdResult;
        }

        public boolean isSplashType() {
            return splashType;
        }

        public TimesControl getTimesControl() {
            // Never returns null: a missing block yields a fresh TimesControl whose updatePrecept
            // is false and adNumber is 0, so callers see no overwrite and zero ads.
            return timesControl == null ? new TimesControl() : timesControl;
        }
    }

    /**
     * 回到 App 广告的每日次数；updatePrecept 为 true 时覆盖当天已存的次数
     */
    public static class TimesControl {
        private boolean updatePrecept;
        private int adNumber;

        public boolean isUpdatePrecept() {
            return updatePrecept;
        }

        public int getAdNumber() {
            return adNumber;
        }
    }

    public static class Isoreder {
        private String adtype;
        private List<IsOrderData> data;

        public Isoreder() {
        }

        public String getAdtype() {
            return adtype;
        }

        public void setAdtype(String adtype) {
            this.adtype = adtype;
        }

        public List<IsOrderData> getData() {
            return data;
        }

        public void setData(List<IsOrderData> data) {
            this.data = data;
        }
    }

    public static class IsOrderData {
        /** 1 SM、2 广点通、3 穿山甲、4 腾讯小游戏、5 百度、6 快手 */
        private int sdktype;
        /** 等待秒数，超时未展示则请求下一家 */
        private float wait;

        public IsOrderData() {
        }

        public int getSdktype() {
            return sdktype;
        }

        public void setSdktype(int sdktype) {
            this.sdktype = sdktype;
        }

        public float getWait() {
            return wait;
        }

        public void setWait(float wait) {
            this.wait = wait;
        }
    }
}
