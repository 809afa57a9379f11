// Stand-in for the ByteDance Pangolin novel SDK (com.bytedance.novel.pangolin, not served): the host's settings.
package com.bytedance.novel.pangolin;

public final class NovelConfig {
    public final String appName;
    public final String appVersionName;
    public final int appVersionCode;
    public final String channel;
    public final boolean initInnerApplog;
    public final boolean initInnerOpenAdSdk;
    public final String jsonFileName;

    private NovelConfig(Builder b) {
        appName = b.appName;
        appVersionName = b.appVersionName;
        appVersionCode = b.appVersionCode;
        channel = b.channel;
        initInnerApplog = b.initInnerApplog;
        initInnerOpenAdSdk = b.initInnerOpenAdSdk;
        jsonFileName = b.jsonFileName;
    }

    public static final class Builder {
        private String appName;
        private String appVersionName;
        private int appVersionCode;
        private String channel;
        private boolean initInnerApplog;
        private boolean initInnerOpenAdSdk;
        private String jsonFileName;

        public Builder appName(String v) {
            appName = v;
            return this;
        }

        public Builder appVersionName(String v) {
            appVersionName = v;
            return this;
        }

        public Builder appVersionCode(int v) {
            appVersionCode = v;
            return this;
        }

        public Builder channel(String v) {
            channel = v;
            return this;
        }

        public Builder initInnerApplog(boolean v) {
            initInnerApplog = v;
            return this;
        }

        public Builder initInnerOpenAdSdk(boolean v) {
            initInnerOpenAdSdk = v;
            return this;
        }

        public Builder jsonFileName(String v) {
            jsonFileName = v;
            return this;
        }

        public NovelConfig build() {
            return new NovelConfig(this);
        }
    }
}
