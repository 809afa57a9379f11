// Stand-in for the CSJ (Pangle) ad SDK (not served): splash "click eye" (shrink to corner) callback.
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean support);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
