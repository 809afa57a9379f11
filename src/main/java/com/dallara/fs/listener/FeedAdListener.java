/*
 * Receives the loaded feed ads, or an error code and message.
 */
package com.dallara.fs.listener;

import com.dallara.fs.ExpressAdInfo;

import java.util.List;

public interface FeedAdListener {
    void onFeedAdLoad(List<ExpressAdInfo> ads);

    void onError(int code, String message);
}
