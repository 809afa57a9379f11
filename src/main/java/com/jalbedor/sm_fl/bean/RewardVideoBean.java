/*
 * Holder for a response code and a nested Data of video URL, deep link and banner image strings.
 * No setters are defined, and getData can return null.
 */
package com.jalbedor.sm_fl.bean;

/**
 * 自有激励视频素材：视频地址、落地页 deeplink、横幅图
 */
public class RewardVideoBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String dplink;
        private String banner_02;
        private String video;

        public String getDplink() {
            return dplink;
        }

        public String getBanner_02() {
            return banner_02;
        }

        public String getVideo() {
            return video;
        }
    }
}
