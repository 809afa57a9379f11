/*
 * Receives the loaded AdWrapper, or an error code and message.
 */
package com.dallara.fs.listener;

import com.dallara.fs.impl.AdWrapper;

public interface SingleAdListener {
    void onAdLoad(AdWrapper ad);

    void onError(int code, String message);
}
