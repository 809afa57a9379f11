// Stand-in for the Tencent Klevin game-ad SDK (not served): result callback of init and prepare.
package com.tencent.klevin.base.callback;

public interface KleinResponseCallback {
    void onSuccess(int code);

    void onFail(int code);

    void onEvent(int code);
}
