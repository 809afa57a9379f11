// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): init settings.
package com.bytedance.sdk.dp;

public final class DPSdkConfig {
    public interface InitListener {
        void onInitComplete(boolean isSuccess);
    }

    private final boolean debug;
    private final InitListener initListener;

    private DPSdkConfig(Builder builder) {
        this.debug = builder.debug;
        this.initListener = builder.initListener;
    }

    public boolean isDebug() {
        return debug;
    }

    public InitListener getInitListener() {
        return initListener;
    }

    public static final class Builder {
        private boolean debug;
        private InitListener initListener;

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Ignores its argument in this stub, unlike the DP SDK, whose builder keeps the flag for
         * init.
         */
        public Builder needInitAppLog(boolean needInitAppLog) {
            return this;
        }

        public Builder initListener(InitListener listener) {
            this.initListener = listener;
            return this;
        }

        public DPSdkConfig build() {
            return new DPSdkConfig(this);
        }
    }
}
