// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served): template ad event callbacks.
package com.qq.e.ads.nativ.express2;

public interface AdEventListener {
    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
