// Stand-in for the Kuaishou (KS) ad SDK (not served): an ad request (slot id and ad count).
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int adNum = 1;

    KsScene(long posId) {
        this.posId = posId;
    }

    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder adNum(int adNum) { scene.adNum = adNum; return this; }
        public Builder needShowMiniWindow(boolean show) { return this; }
        public KsScene build() { return scene; }
    }
}
