// Stand-in for the ByteDance Pangolin novel SDK (com.bytedance.novel.pangolin, not served): the host's settings; the
// bridge reads the app's name, version and channel (the SDK's own log, ad SDK and config file options are not kept).
package com.bytedance.novel.pangolin;

public final class NovelConfig {
    public final String appName;
    public final String appVersionName;
    public final int appVersionCode;
    public final String channel;

    private NovelConfig(Builder b) {
        appName = b.appName;
        appVersionName = b.appVersionName;
        appVersionCode = b.appVersionCode;
        channel = b.channel;
    }

    public static final class Builder {
        private String appName;
        private String appVersionName;
        private int appVersionCode;
        private String channel;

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
            return this;
        }

        public Builder initInnerOpenAdSdk(boolean v) {
            return this;
        }

        public Builder jsonFileName(String v) {
            return this;
        }

        public NovelConfig build() {
            return new NovelConfig(this);
        }
    }
}
