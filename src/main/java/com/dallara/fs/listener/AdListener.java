/*
 * Receives either the loaded ad data or an error code and message.
 */
package com.dallara.fs.listener;

import com.dallara.fs.AdData;

public interface AdListener {
    void onAdLoaded(AdData ad);

    void onError(int code, String message);
}
