// Stand-in for the ByteDance Pangolin novel SDK (com.bytedance.novel.pangolin, not served): carries the host's settings into the SDK.
package com.bytedance.novel.pangolin;

public class PangolinDocker {
    private final NovelConfig config;

    public PangolinDocker(NovelConfig config) {
        this.config = config;
    }

    public NovelConfig getConfig() {
        return config;
    }
}
