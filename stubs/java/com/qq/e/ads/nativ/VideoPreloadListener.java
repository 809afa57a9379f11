// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served): video preload callbacks.
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int code, String message);
}
